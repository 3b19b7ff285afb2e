package com.zenlevex.bluetooth.key;

import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Manages and provides common GATT UUIDs for Bluetooth LE services and characteristics.
 * <p>
 * This class identifies and serves the relevant UUIDs for different service configurations
 * used during device communication.
 */
public abstract class GattUuids {

    /**
     * Within each set, the service, notify and write UUIDs differ only in the last digit of the
     * first group (01, 02, 03). The legacy, alt and service3 sets differ from one another in the
     * fourth and fifth groups.
     */
    public static final UUID legacyServiceUuid = UUID.fromString("46540001-0001-00c3-0000-465453414645");
    public static final UUID legacyNotifyUuid = UUID.fromString("46540002-0001-00c3-0000-465453414645");
    public static final UUID legacyWriteUuid = UUID.fromString("46540003-0001-00c3-0000-465453414645");

    /**
     * Standard Client Characteristic Configuration descriptor UUID, shared by every service set.
     */
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final UUID secureServiceUuid = UUID.fromString("48eb9001-f352-5fa0-9b06-8fcaa22602cf");
    public static final UUID secureNotifyUuid = UUID.fromString("48eb9002-f352-5fa0-9b06-8fcaa22602cf");
    public static final UUID secureWriteUuid = UUID.fromString("48eb9003-f352-5fa0-9b06-8fcaa22602cf");

    public static final UUID altServiceUuid = UUID.fromString("46540001-0001-00c4-0000-465453414645");
    public static final UUID altNotifyUuid = UUID.fromString("46540002-0001-00c4-0000-465453414645");
    public static final UUID altWriteUuid = UUID.fromString("46540003-0001-00c4-0000-465453414645");

    public static final UUID service3Uuid = UUID.fromString("46540001-0001-00c3-0001-465453414645");
    public static final UUID notify3Uuid = UUID.fromString("46540002-0001-00c3-0001-465453414645");
    public static final UUID write3Uuid = UUID.fromString("46540003-0001-00c3-0001-465453414645");

    /**
     * Global state shared by every device and instance. Every successful selectService call
     * overwrites it, and it stays null until the first match.
     */
    public static UUID writeUuid;
    public static UUID serviceUuid;
    public static UUID notifyUuid;

    /**
     * Selects the appropriate GATT service and characteristics from a list of available services.
     *
     * @param serviceList The list of discovered GATT services.
     * @return {@code true} if a supported service was found and UUIDs were set; {@code false} otherwise.
     */
    public static boolean selectService(List serviceList) {
        // A null list, such as from a connection with no GATT object, counts as no match.
        if (serviceList == null) {
            return false;
        }
        // Each service UUID matches at most one set. When a device exposes several known services,
        // the list's discovery order decides the choice, not the order of these checks. Elements
        // must be BluetoothGattService, or the loop throws ClassCastException.
        for (BluetoothGattService bluetoothGattService : (List<BluetoothGattService>)serviceList) {
            if (bluetoothGattService.getUuid().equals(GattUuids.altServiceUuid)) {
                serviceUuid = GattUuids.altServiceUuid;
                notifyUuid = GattUuids.altNotifyUuid;
                writeUuid = GattUuids.altWriteUuid;
                return true;
            } else if (bluetoothGattService.getUuid().equals(GattUuids.legacyServiceUuid)) {
                serviceUuid = GattUuids.legacyServiceUuid;
                notifyUuid = GattUuids.legacyNotifyUuid;
                writeUuid = GattUuids.legacyWriteUuid;
                return true;
            } else if (bluetoothGattService.getUuid().equals(GattUuids.service3Uuid)) {
                serviceUuid = GattUuids.service3Uuid;
                notifyUuid = GattUuids.notify3Uuid;
                writeUuid = GattUuids.write3Uuid;
                return true;
            } else if (!bluetoothGattService.getUuid().equals(GattUuids.secureServiceUuid)) {
                continue;
            }
            serviceUuid = GattUuids.secureServiceUuid;
            notifyUuid = GattUuids.secureNotifyUuid;
            writeUuid = GattUuids.secureWriteUuid;
            return true;
        }

        // No known service matched, so the three static UUIDs keep whatever an earlier successful
        // call set.
        return false;
    }


}
