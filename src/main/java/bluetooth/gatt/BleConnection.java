/*
 * Wraps a Bluetooth device as a device-layer connection and runs one GattConnection per connect
 * attempt. connect checks the environment and BLE support, closes any earlier attempt's client and
 * thread, and builds a new GattConnection with a main-thread handler and a worker HandlerThread.
 * It then opens the GATT client and reports CONNECTING; later states arrive through GattCallback.
 * send passes data to the current GattConnection, and disconnect either asks the stack to
 * disconnect or releases at once. The connection field is replaced by each connect and cleared by
 * disconnect, so methods read it once into a local.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.zenlevex.bluetooth.core.ConnectionState;
import com.zenlevex.bluetooth.core.TransportType;
import com.zenlevex.bluetooth.core.ConnectEvent;
import com.zenlevex.bluetooth.core.ResultCode;

import app.support.SharedCallbackAdapter;
import device.BluetoothDeviceConnection;
import device.ConnectionListener;
import scan.ScannedDevice;
import util.AnalyticsLogger;

public final class BleConnection extends BluetoothDeviceConnection {

    public final String tag = BleConnection.class.getSimpleName();
    /**
     * Null before the first connect and after disconnect; getState reports DISCONNECTED while it
     * is null.
     */
    public GattConnection connection;
    public final BluetoothDevice device;

    public final ScannedDevice scanInfo;
    public final TransportType deviceType;
    /**
     * Listener from the latest send; disconnect calls it first and clearListener drops it.
     */
    public ConnectionListener sessionListener;


    public BleConnection(BluetoothDevice device, TransportType deviceType, ScannedDevice scanInfo) {
        super(device);
        this.device = device;
        this.deviceType = deviceType;
        this.scanInfo = scanInfo;
    }

    @Override
    public final ResultCode connect(Context context, SharedCallbackAdapter callback) {
        // Only a CONNECTED state short-circuits; CONNECTING or any other state starts a fresh
        // attempt and discards the current client.
        if (this.getState() == ConnectionState.STATE_CONNECTED) {
            return ResultCode.FT_SUCCESS;
        } else {
            ResultCode result = AnalyticsLogger.checkEnvironment();
            if (result != ResultCode.FT_SUCCESS) {
                return result;
            }

            if (!AnalyticsLogger.isBleSupported(context)) {
                return ResultCode.FT_BLE_NOT_SUPPORT;
            }
            // init
            GattConnection created = new GattConnection();
            // A previous attempt's client and thread are closed without the state report that
            // release() would post, so the new attempt gets no stale disconnect.
            GattConnection previous = connection;
            if (previous != null && previous.gatt != null) {
                previous.gatt.close();
            }
            if (previous != null && previous.handlerThread != null) {
                previous.handlerThread.quit();
            }
            connection = created;
            // The order of checks decides the code returned: a missing manager gives
            // FT_BT_NOT_SUPPORT before the adapter is read. Handlers, the worker thread and the
            // state are set only when every check passes.
            BluetoothManager manager = (BluetoothManager) context.getSystemService("bluetooth");
            if (manager == null) {
                result = ResultCode.FT_BT_NOT_SUPPORT;
            } else if (!AnalyticsLogger.isBleSupported(context)) {
                result = ResultCode.FT_BLE_NOT_SUPPORT;
            } else if (!manager.getAdapter().isEnabled()) {
                result = ResultCode.FT_BT_NOT_ENABLED;
            } else {
                created.context = context;
                created.mainHandler = new Handler(context.getMainLooper());
                created.handlerThread = new HandlerThread("Thread handler");
                created.handlerThread.start();
                created.workHandler = new Handler(created.handlerThread.getLooper());
                created.state = ConnectionState.STATE_DISCONNECTED;
            }

            Log.d(tag, "初始化" + result.a());

            if (result != ResultCode.FT_SUCCESS) {
                return result;
            }
            // No client exists yet to release, so the thread started above is quit here directly.
            if (callback == null) {
                created.handlerThread.quit();
                return ResultCode.FT_INVALID_PARAMETER;
            }
            // bluetoothDevice is inherited from the base class, not the device field of this
            // class.
            BluetoothDevice target = bluetoothDevice;
            if (target == null) {
                created.handlerThread.quit();
                return ResultCode.FT_INVALID_PARAMETER;
            }
            // connect
            GattConnection c = connection;
            c.sessionCallback = callback;
            // autoConnect false asks for a direct connection, and every event for this client goes
            // to the new GattConnection's GattCallback.
            c.gatt = target.connectGatt(c.context, false, c.gattCallback);
            if (c.gatt == null) {
                created.handlerThread.quit();
                return ResultCode.FT_FAILED;
            }
            target.getBondState();
            // session must be set before setState, because the posted StateNotifyTask passes it to
            // sessionCallback.
            c.session = this;
            // Posts a CONNECTING report to the main thread; CONNECTED or DISCONNECTED follow later
            // from GattCallback.
            c.setState(ConnectionState.STATE_CONNECTING);
            return ResultCode.FT_SUCCESS;
        }
    }

    @Override
    public final synchronized ResultCode send(byte[] data, int length, ConnectionListener listener, int packageLength, GattUuids uuids) {
        GattConnection c = connection;

        if (c == null) {
            return ResultCode.FT_BT_NOT_CONNECTED;
        } else if (!(uuids instanceof GattUuids)) {
            return ResultCode.FT_INVALID_PARAMETER;
        } else {
            sessionListener = listener;
            return c.sendWithNotify(data, length, packageLength, listener, uuids);
        }
    }

    @Override
    public final void disconnect() {
        // The listener hears onDisconnected here before the link is actually down. If the same
        // listener was passed to sendWithNotify, release may call it again.
        var l = sessionListener;

        if (l != null) {
            l.onDisconnected(this);
        }

        var c = connection;
        if (c != null) {
            // Makes the coming DISCONNECTED report carry DISCONNECT, unless GattCallback
            // overwrites it with CONNECT_FAIL.
            c.failReason = ConnectEvent.DISCONNECT;
            // When linked, gatt.disconnect lets GattCallback receive STATE_DISCONNECTED and call
            // release. Otherwise release runs now to close the client, post DISCONNECTED and quit
            // the thread.
            if (c.connected) {
                BluetoothGatt gatt = c.gatt;
                if (gatt != null) {
                    gatt.disconnect();
                }
            } else {
                c.release();
            }
            // Cleared at once, so getState reports DISCONNECTED and send returns
            // FT_BT_NOT_CONNECTED even while the stack is still disconnecting.
            connection = null;
        }
    }

    @Override
    public final TransportType getDeviceType() {
        return deviceType;
    }

    @Override
    public final String getName() {
        // An empty or null device name falls back to the scanned name, and to an empty string if
        // there is no scan info.
        if (device != null && !TextUtils.isEmpty(device.getName())) {
            return device.getName();
        }
        return scanInfo == null?"":scanInfo.name;
    }

    @Override
    public final ConnectionState getState() {
        GattConnection c = this.connection;
        return c == null ? ConnectionState.STATE_DISCONNECTED : c.state;
    }
    /**
     * Name and address on separate lines; device must be non-null here.
     */
    public final String toString() {
        return this.getName() + "\n" + this.device.getAddress();
    }
    @Override
    public final void clearListener() {
        // Clears this listener and the current GattConnection's listener, so neither disconnect
        // nor release calls back afterwards.
        sessionListener = null;
        var c = connection;
        if (c != null) {
            c.sessionListener = null;
        }
    }

}
