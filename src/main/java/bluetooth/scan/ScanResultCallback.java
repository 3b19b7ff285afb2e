/*
 * Receives Bluetooth LE scan results for a BleScanner, logs each record's service UUIDs and name,
 * and decides whether to report the device. With a non-empty filter list, a result goes on only
 * when a filter matches on exact trimmed name, address, manufacturer data, inclusive RSSI range
 * and name prefix. With no filters, every result goes on. A reported result is wrapped in a
 * BleConnection holding the parsed raw scan record and posted as a ScanResultDispatcher to the
 * scanner's handler, so the scanner's listener runs on that handler's thread. The handler must be
 * set before results arrive, because without it reported results are dropped.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.util.Log;

import events.CheckedChangeListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import bluetooth.gatt.BleConnection;
import com.zenlevex.bluetooth.core.TransportType;
import webutils.ScanFilter;

public final class ScanResultCallback extends ScanCallback {
    /**
     * Owning scanner. Its tag, filters and handler are read afresh on every result, so changes to
     * them apply from the next callback.
     */
    public final BleScanner scanner;

    public ScanResultCallback(BleScanner bleScanner) {
        this.scanner = bleScanner;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        String str = this.scanner.tag;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        BleScanner bleScanner = this.scanner;
        String str = bleScanner.tag;
        Thread.currentThread().getName();
        if (scanResult != null) {
            BluetoothDevice device = scanResult.getDevice();
            int rssi = scanResult.getRssi();
            ScanRecord scanRecord = scanResult.getScanRecord();
            Log.e(bleScanner.tag, "radioUuids : " + scanRecord.getServiceUuids());
            String deviceName = scanRecord.getDeviceName();
            Log.e(bleScanner.tag, "radioName : " + deviceName);
            if (deviceName != null) {
                // Trimming lets an advertised name with trailing spaces, such as "Tag01 ", still
                // equal a filter name "Tag01".
                deviceName = deviceName.trim();
            }
            // Manufacturer data for id 2414, compared against each filter
            byte[] manufacturerSpecificData = scanRecord.getManufacturerSpecificData(2414);
            List list = bleScanner.filters;
            // A null or empty filter list skips matching and falls through to the unconditional
            // dispatch below.
            if (list != null && list.size() > 0) {
                // Dispatch only the first matching filter
                Iterator it = bleScanner.filters.iterator();
                while (it.hasNext()) {
                    ScanFilter scanFilter = (ScanFilter) it.next();
                    String str2 = scanFilter.name;
                    boolean z = true;
                    // Each filter field left null acts as a wildcard, and a non-null name must
                    // equal the trimmed advertised name exactly.
                    if (str2 == null || str2.equals(deviceName)) {
                        String str3 = scanFilter.address;
                        if (str3 == null || str3.equals(device.getAddress())) {
                            byte[] bArr = scanFilter.manufacturerData;
                            // Both RSSI bounds are inclusive: with rssiMin -80 and rssiMax -40, a
                            // reading of -80 passes and -81 fails.
                            if ((bArr == null || Arrays.equals(bArr, manufacturerSpecificData)) && rssi <= scanFilter.rssiMax && rssi >= scanFilter.rssiMin) {
                                String str4 = scanFilter.namePrefix;
                                // A name prefix rejects devices that advertise no name at all.
                                if (str4 != null && (deviceName == null || !deviceName.startsWith(str4))) {
                                    z = false;
                                }
                                if (z) {
                                    ScanInfo parse = ScanInfo.parse(scanRecord.getBytes());
                                    CheckedChangeListener checkedChangeListener = new CheckedChangeListener(device);
                                    checkedChangeListener.connectionType = TransportType.BLUETOOTH_LE;
                                    checkedChangeListener.rssi = rssi;
                                    checkedChangeListener.scanInfo = parse;
                                    // The connection is built from the same device and parsed
                                    // record set on the listener object above.
                                    BleConnection connection = new BleConnection((BluetoothDevice) checkedChangeListener.device, TransportType.BLUETOOTH_LE, parse);
                                    Handler handler = bleScanner.handler;
                                    if (handler != null) {
                                        // Kind 0 marks a filter match. Returning here means later
                                        // filters are not checked.
                                        handler.post(new ScanResultDispatcher(this, connection, 0));
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                // No filter matched, so the result is dropped.
                return;
            }
            ScanInfo parse2 = ScanInfo.parse(scanRecord.getBytes());
            CheckedChangeListener checkedChangeListener2 = new CheckedChangeListener(device);
            checkedChangeListener2.connectionType = TransportType.BLUETOOTH_LE;
            checkedChangeListener2.rssi = rssi;
            checkedChangeListener2.scanInfo = parse2;
            BleConnection connection2 = new BleConnection((BluetoothDevice) checkedChangeListener2.device, TransportType.BLUETOOTH_LE, parse2);
            Handler handler2 = bleScanner.handler;
            if (handler2 != null) {
                // Kind 1 marks a result reported without filtering.
                handler2.post(new ScanResultDispatcher(this, connection2, 1));
            }
        }
    }
}
