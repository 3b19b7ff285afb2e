/*
 * Carries one reported BleConnection from the scan callback onto the scanner's handler thread and,
 * when run, passes it to the scanner's listener through a. The listener is read at run time, not
 * when posted, so a listener set or cleared in between is the one that counts, and a null listener
 * drops the result. Kind 0 and every other kind take the same path.
 */
package bluetooth.scan;

import com.bumptech.glide.load.engine.p0_2;

import bluetooth.gatt.BleConnection;

public final class ScanResultDispatcher implements Runnable {
    /**
     * ScanResultCallback sets this to 0 for a filter match and to 1 for an unfiltered result.
     */
    public final int kind;
    public final ScanResultCallback owner;
    public final BleConnection scanResult;

    public ScanResultDispatcher(ScanResultCallback scanResultCallback, BleConnection connection, int kind) {
        this.kind = kind;
        this.owner = scanResultCallback;
        this.scanResult = connection;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BleConnection connection = this.scanResult;
        ScanResultCallback scanResultCallback = this.owner;
        switch (kind) {
            case 0:
                p0_2 listener = scanResultCallback.scanner.listener;
                if (listener != null) {
                    listener.a(connection);
                    return;
                }
                return;
            default:
                p0_2 defaultListener = scanResultCallback.scanner.listener;
                if (defaultListener != null) {
                    defaultListener.a(connection);
                    return;
                }
                return;
        }
    }
}
