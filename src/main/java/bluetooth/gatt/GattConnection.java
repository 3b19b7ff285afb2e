/*
 * Holds all state for one GATT connection attempt and runs the blocking send path. sendWithNotify
 * first turns on notifications for the requested characteristic by writing its descriptor and
 * waiting on descriptorLock, and it remembers the UUIDs that succeeded so repeat sends skip this
 * step. writeData then splits the payload into packets and writes each one, waiting on writeLock
 * for GattCallback's result. setState records a state and posts a StateNotifyTask to the main
 * handler. release closes the client, reports DISCONNECTED, wakes any waiting sender and quits the
 * worker thread.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.facebook.imagepipeline.nativecode.NumberHelpers;
import com.zenlevex.bluetooth.core.ConnectionState;
import com.zenlevex.bluetooth.core.ConnectEvent;
import com.zenlevex.bluetooth.core.ResultCode;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.support.SharedCallbackAdapter;
import device.BluetoothDeviceConnection;
import device.ConnectionListener;

public final class GattConnection {
    public final String tag = GattConnection.class.getSimpleName();

    public Handler workHandler;
    /**
     * Must be set before setState or release runs, since both post to it.
     */
    public Handler mainHandler;
    public HandlerThread handlerThread;

    public Context context;
    public final GattCallback gattCallback;
    public BluetoothDeviceConnection session;
    public SharedCallbackAdapter sessionCallback;
    /**
     * Set by every sendWithNotify; release calls it with session.
     */
    public ConnectionListener sessionListener;

    // Notification payload that is dropped instead of being forwarded
    public final byte[] ignoredValue = {80, 3};

    public ConnectionState state = ConnectionState.STATE_DISCONNECTED;
    /**
     * Read when a queued DISCONNECTED report runs, not when it is posted.
     */
    public ConnectEvent failReason = ConnectEvent.DISCONNECT;
    public final Object writeLock = new Object();
    public final Object descriptorLock = new Object();
    /**
     * Reset to false before each packet, so a wait that ends through release or the 5 s timeout
     * reads false.
     */
    public boolean writeDone = false;
    public boolean descriptorDone = false;
    /**
     * With openedService, openedNotify and openedDescriptor, caches the UUID triple whose
     * descriptor write succeeded; nothing here clears it, so it lasts for this attempt's lifetime.
     */
    public boolean notifyEnabled = false;
    public BluetoothGatt gatt;
    public List<BluetoothGattService> services;
    public boolean connected = false;

    public UUID openedService;
    public UUID openedNotify;
    public UUID openedDescriptor;
    public GattUuids uuids;


    public GattConnection() {
        gattCallback = new GattCallback(this);
    }

    public final ResultCode sendWithNotify(byte[] data, int sendLength, int unitLength, ConnectionListener listener, GattUuids uuids) {
        sessionListener = listener;
        boolean good = true;
        this.uuids = uuids;

        if (uuids == null) {
            return ResultCode.FT_OPEN_NOTIFY_FAIL;
        }

        UUID readService = uuids.notifyService;
        UUID readNotify = uuids.notifyCharacteristic;
        UUID readDescriptor = uuids.notifyDescriptor;

        // A later send with the same three UUIDs skips the descriptor write and goes straight to
        // writeData.
        if (notifyEnabled
                && openedService != null && openedService.equals(readService)
                && openedNotify != null && openedNotify.equals(readNotify)
                && openedDescriptor != null && openedDescriptor.equals(readDescriptor)) {
            // notify already enabled
        } else if  (gatt == null) {
            good = false;
        } else {

            BluetoothGattService service = gatt.getService(readService);
            if (service == null) {
                good = false;
            } else {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(readNotify);
                if (characteristic == null) {
                    good = false;
                } else if (!gatt.setCharacteristicNotification(characteristic, true)) {
                    good = false;
                } else {
                    // descriptor
                    synchronized (descriptorLock) {
                        descriptorDone = false;
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(readDescriptor);
                        if (descriptor == null) {
                            good = false;
                        } else if (!descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                            good = false;
                        } else if (!gatt.writeDescriptor(descriptor)) {
                            good = false;
                        } else {
                            try {
                                // Returns on notify, on the 5 s timeout or on interrupt; only
                                // descriptorDone decides success.
                                descriptorLock.wait(5000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            good = descriptorDone;
                            // 成功了！记下来，别再白弄了
                            if (descriptorDone) {
                                notifyEnabled = true;
                                openedService = readService;
                                openedNotify = readNotify;
                                openedDescriptor = readDescriptor;
                            }
                        }
                    }
                }
            }
        }

        if (!good) {
            return ResultCode.FT_OPEN_NOTIFY_FAIL;
        }
        // A notify failure returns before any data is written; otherwise the result comes from the
        // packet writes.
        return writeData(sendLength, unitLength, data)?ResultCode.FT_SUCCESS:ResultCode.FT_SEND_DATA_FAIL;
    }
    /**
     * CONNECTING, DISCONNECTING and DISCONNECTED post a kind-0 task, which carries failReason, and
     * CONNECTED posts kind 1; any other value only updates state.
     */
    public final synchronized void setState(ConnectionState newState) {
        state = newState;
        switch (newState) {
            case STATE_CONNECTING:
            case STATE_DISCONNECTING:
            case STATE_DISCONNECTED:
                mainHandler.post(new StateNotifyTask(this, 0));
                break;
            case STATE_CONNECTED:
                mainHandler.post(new StateNotifyTask(this, 1));
                break;
        }
        return;
    }

    public final boolean writeData(int sendLength, int unitLength, byte[] data) {
        byte[] data1 = data;
        NumberHelpers.a(data1, data1.length);
        if (uuids == null || gatt == null) {
            return false;
        } else {

            UUID writeService = uuids.writeService;
            UUID writeCharacteristic = uuids.writeCharacteristic;

            BluetoothGattService service = gatt.getService(writeService);
            if (service == null) {
                return false;
            } else {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(writeCharacteristic);
                if (characteristic == null) {
                    return false;
                } else {
                    // The characteristic's properties choose the write type: with the no-response
                    // property it uses WRITE_TYPE_NO_RESPONSE (1), otherwise WRITE_TYPE_DEFAULT
                    // (2).
                    boolean noResponse = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                    characteristic.setWriteType(noResponse?1:2);

                    int byteLength = 0;
                    byte[] dataUnit = null;
                    // Each packet is unitLength bytes and the last may be shorter: sendLength 45
                    // with unitLength 20 writes ranges 0–20, 20–40 and 40–45. unitLength must be
                    // positive for byteLength to advance.
                    while(byteLength < sendLength) {
                        dataUnit = Arrays.copyOfRange(data1, byteLength, Math.min(byteLength + unitLength, sendLength));
                        byteLength += unitLength;
                        // The next packet is not sent until GattCallback reports this one or 5 s
                        // pass.
                        synchronized (this.writeLock) {
                            this.writeDone = false;
                            if (characteristic.setValue(dataUnit)) {
                                // gatt is read again for each packet because release may set it to
                                // null between packets.
                                BluetoothGatt currentGatt = gatt;
                                if (currentGatt != null && currentGatt.writeCharacteristic(characteristic)) {
                                    try {
                                        this.writeLock.wait(5000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // A failed or timed-out packet stops the loop, and the
                                    // remaining data is not sent.
                                    if (!this.writeDone) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }

                    // The last packet's outcome. With sendLength zero the loop never runs, so this
                    // returns whatever the previous write left.
                    boolean r = this.writeDone;

                    return r;
                }
            }
        }
    }

    /**
     * Can run more than once, from disconnect and from several callbacks. gatt is set to null
     * after close so it is closed only once, but each call posts another DISCONNECTED report and
     * calls the listener again.
     */
    public final void release() {
        connected = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }

        setState(ConnectionState.STATE_DISCONNECTED);

        // Wakes a sender blocked in sendWithNotify or writeData now instead of after its 5 s
        // timeout; its done flag stays false, so the send fails.
        synchronized (descriptorLock) {
            descriptorLock.notify();
        }

        synchronized (writeLock) {
            writeLock.notify();
        }

        if (sessionListener != null) {
            sessionListener.onDisconnected(session);
        }
        // Quits the worker thread, so work posted to workHandler afterwards does not run.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }
}
