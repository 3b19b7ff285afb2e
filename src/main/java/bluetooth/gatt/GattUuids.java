/*
 * Immutable set of five UUIDs. The notify service, characteristic and descriptor tell
 * sendWithNotify where to enable notifications, and the write service and characteristic tell
 * writeData where the packets go.
 */
package bluetooth.gatt;

import java.util.UUID;

public final class GattUuids {
    public final UUID writeService;
    public final UUID notifyService;
    public final UUID writeCharacteristic;
    public final UUID notifyCharacteristic;
    public final UUID notifyDescriptor;

    public GattUuids(
            UUID writeService,
            UUID notifyService,
            UUID writeCharacteristic,
            UUID notifyCharacteristic,
            UUID notifyDescriptor
    ) {
        this.writeService = writeService;
        this.notifyService = notifyService;
        this.writeCharacteristic = writeCharacteristic;
        this.notifyCharacteristic = notifyCharacteristic;
        this.notifyDescriptor = notifyDescriptor;
    }
}
