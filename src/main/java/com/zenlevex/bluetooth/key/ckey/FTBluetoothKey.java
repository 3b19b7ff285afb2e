package com.zenlevex.bluetooth.key.ckey;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import classicscan.BluetoothScanner;

import com.bumptech.glide.load.engine.c0_2;
import com.bumptech.glide.load.engine.p0_2;
import com.zenlevex.bluetooth.core.BluetoothHelper;
import com.zenlevex.bluetooth.core.ConnectionState;
import com.zenlevex.bluetooth.core.ResultCode;
import com.zenlevex.bluetooth.core.TransportType;
import com.zenlevex.bluetooth.key.FTBtKeyErrCode;
import com.zenlevex.bluetooth.key.GattUuids;
import com.zenlevex.bluetooth.key.SyncResultFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import devices.BluetoothDeviceConnection;
import devices.DeviceListener;

import environment.AnalyticsLogger;

import bluetooth.gatt.BleConnection;
import bluetooth.gatt.GattConnection;
import gatt.GattProfile;

import lescan.LeScanner;

import app.log.DialogUtils2;

import packets.Registrar;

import state.BtStateReceiver;

import app.support.SharedCallbackAdapter;

import webutils.WebUtils;

/**
 * Core implementation for communicating with Bluetooth-enabled ZenleVex hardware devices.
 * <p>
 * This class provides a high-level interface for managing Bluetooth operations including
 * device discovery, connection management (Classic and LE), and
 * data exchange ({@link #ftBTKeyComm_SendAndRecvSync} /
 * {@link #ftBTKeyComm_SendAndRecvAsync}).
 * </p>
 */
@Keep
public class FTBluetoothKey {

    private static final String TAG = "FTBluetoothKey";

    /**
     * Starting value of reConnectTimes. Initialize restores it, while Finalize, CancelConnect and
     * Disconnect set it to zero.
     */
    private static final int RECONNECT_TIMES = 2;

    /**
     * Chunk size for LE writes: 20 bytes is the default ATT MTU of 23 minus the 3-byte ATT header.
     */
    private static final int BLE_PACKAGE_SIZE = 20;

    /**
     * Chunk size passed to sendWithNotify for Classic connections.
     */
    private static final int CLASSIC_BUFFER_SIZE = 1024;

    private static final String SDK_VERSION = "2.0.18.0719";

    /**
     * Used when the caller passes a timeout of zero or less.
     */
    private static final int DEFAULT_TIMEOUT_MS = 2000;

    /**
     * Scan platform codes. They equal the TransportType values.
     */
    private static final int FT_COMMTYPE_BT3 = 3;
    private static final int FT_COMMTYPE_BT4 = 4;

    public Context mContext;

    private BtStateReceiver btStateChangedReceiver;
    /**
     * checkBlePermission waits on this monitor with no timeout, so only a notify on this object
     * ends that wait.
     */
    public Object mBondLock = new Object();//同步锁

    /**
     * Keyed by device address and created in ftBTKeyComm_Initialize. Connect and CancelConnect
     * look devices up here, not in connectedDevMap.
     */
    public Map<String, BluetoothDeviceConnection> scanedDevMap;
    /**
     * Keyed by the deviceNo handed back to callers of ftBTKeyComm_Connect.
     */
    public Map<Integer, BluetoothDeviceConnection> connectedDevMap;
    public int reConnectTimes = RECONNECT_TIMES; // 蓝牙断开后，重连连接次数
    /**
     * One result slot for the whole instance. Connect reads it after its wait, and Initialize
     * resets it to FT_BTkey_OTHER_ERROR.
     */
    public FTBtKeyErrCode connectResult = FTBtKeyErrCode.FT_BTkey_OTHER_ERROR;

    /**
     * Initializes a new instance of the key communication handler.
     *
     * @param context The application context.
     */
    public FTBluetoothKey(Context context) {
        this.mContext = context;
    }

    /**
     * Sends data to the specified device and waits for a synchronous response.
     *
     * @param deviceNo  The index of the device in the connected map.
     * @param src       The data to send.
     * @param srcLen    The length of the input data.
     * @param out       Buffer to receive the response.
     * @param outLen    Buffer containing the actual length of received data.
     * @param timeout   The timeout for the operation in milliseconds.
     * @return The status code from the operation.
     */
    public int ftBTKeyComm_SendAndRecvSync(int deviceNo, byte[] src, int srcLen, byte[] out, int[] outLen, int timeout) {
        int timeoutMs;
        if ((this.connectedDevMap != null && !this.connectedDevMap.isEmpty())
                && this.connectedDevMap.containsKey(deviceNo)) {
            BluetoothDeviceConnection bLECommTask = this.connectedDevMap.get(deviceNo);
            if (bLECommTask != null) {
                // Example: timeout 0 or -5 becomes DEFAULT_TIMEOUT_MS, which is 2000 ms.
                if (timeout <= 0) {
                    timeoutMs = DEFAULT_TIMEOUT_MS;
                } else {
                    timeoutMs = timeout;
                }
                // A fresh future for each call, registered as the listener for this send only.
                SyncResultFuture future = new SyncResultFuture();
                FTBtKeyErrCode errCode = sendDataAsync(bLECommTask, src, srcLen, future);
                // If the send could not be started, its own code is returned without waiting.
                if (errCode != FTBtKeyErrCode.FT_BTKey_SUCCESS) {
                    return errCode.getValue();
                }
                try {
                    Object response = future.get((long) timeoutMs, TimeUnit.MILLISECONDS);
                    Registrar responseObj = (Registrar) response;
                    errCode = (FTBtKeyErrCode) responseObj.errCode;
                    if (errCode == FTBtKeyErrCode.FT_BTKey_SUCCESS) {
                        // If the response is longer than out, nothing is copied and outLen is left
                        // unchanged. FT_BTKey_RECV_BUF_SMALL is returned even though the device
                        // answered successfully.
                        if (out.length < responseObj.length) {
                            return FTBtKeyErrCode.FT_BTKey_RECV_BUF_SMALL.getValue();
                        }
                        System.arraycopy((byte[]) responseObj.buffer, 0, out, 0, responseObj.length);
                        // outLen is written only on success; every other path leaves the caller's
                        // value.
                        outLen[0] = responseObj.length;
                    }
                    return errCode.getValue();
                } catch (InterruptedException e) {
                    e.toString();
                    return FTBtKeyErrCode.FT_BTkey_CONCURRENT_EXCEPTION.getValue();
                } catch (TimeoutException e3) {
                    e3.toString();
                    return FTBtKeyErrCode.FT_BTkey_RECV_DATA_TIMEOUT.getValue();
                }
                finally {
                    // release runs after every wait, whether it succeeded, failed, timed out or
                    // was interrupted.
                    bLECommTask.release();
                }
            }
        }
        // An unknown deviceNo and a null map entry both report NOT_CONNECTED.
        return FTBtKeyErrCode.FT_BTkey_NOT_CONNECTED.getValue();
    }

    /**
     * Sends data to the specified device asynchronously.
     * <p>
     * This method initiates the write operation and immediately returns control to the caller.
     * </p>
     * @param deviceNo The index of the target device.
     * @param src      The data to write.
     * @param srcLen   The length of the data.
     * @return The status code indicating if the write started successfully.
     */
    public int ftBTKeyComm_SendAndRecvAsync(int deviceNo, byte[] src, int srcLen) {
        int sendAsync = FTBtKeyErrCode.FT_BTkey_NOT_CONNECTED.getValue();
        com.facebook.imagepipeline.nativecode.NumberHelpers.a(src, srcLen);
        if (connectedDevMap != null && !connectedDevMap.isEmpty() && connectedDevMap.containsKey(deviceNo)) {
            BluetoothDeviceConnection bLECommTask = connectedDevMap.get(deviceNo);
            if (bLECommTask != null) {
                // Returns as soon as sendDataAsync returns. Unlike the synchronous path, there is
                // no wait and no release() here.
                sendAsync = sendDataAsync(bLECommTask, src, srcLen, new c0_2(28)).getValue();
            }
        }
        return sendAsync;
    }

    /**
     * Cleans up resources, stops scanning, disconnects all devices, and unregisters receivers.
     */
    public void ftBTKeyComm_Finalize() {

        // Clearing the field keeps a second Finalize from unregistering again. Android throws
        // IllegalArgumentException for a receiver that is not registered.
        if (btStateChangedReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(btStateChangedReceiver);
            btStateChangedReceiver = null;
        }

        // The reconnect budget is set to zero before the disconnects below run.
        reConnectTimes = 0;

        // Same lock as ftBTKeyComm_StopScan, so the shared scanner is stopped and cleared at most
        // once.
        synchronized (WebUtils.class) {
            if (WebUtils.cachedEntry != null) {
                WebUtils.cachedEntry.stop();
                WebUtils.cachedEntry = null;
            }
        }
        // Every connection is disconnected before both maps are cleared.
        if (!(connectedDevMap == null || connectedDevMap.isEmpty())) {
            for (BluetoothDeviceConnection task : connectedDevMap.values()) {
                if (task != null) {
                    task.disconnect();
                }
            }
        }
        if (scanedDevMap != null) {
            scanedDevMap.clear();
        }
        if (connectedDevMap != null) {
            connectedDevMap.clear();
        }
        // After this, any call that uses mContext, including ftBTKeyComm_Initialize, throws
        // NullPointerException.
        mContext = null;

    }

    /**
     * Starts scanning for available Bluetooth devices.
     *
     * @param devicePlatform The type of Bluetooth (Classic=3, BLE=4) to scan for.
     * @param continueSearch Flag passed to the scan callback.
     * @param timeout        The scan duration.
     * @return The status code of the operation (FTBtKeyErrCode).
     */
    public int ftBTKeyComm_StartScan(int devicePlatform, boolean continueSearch, int timeout) {
        FTBtKeyErrCode errCode;

        // The Bluetooth check runs first; location is checked only when it passes.
        ResultCode result = AnalyticsLogger.checkBluetooth();

        if (result != ResultCode.FT_SUCCESS) {
            errCode = FTBtKeyErrCode.mapErrorCode(result.getValue());
        } else if (DialogUtils2.isLocationEnabled(this.mContext)) {

            TransportType bLECommTask;
            // Only 3 and 4 are accepted. Any other value returns FT_BTkey_PARA_ERR before earlier
            // scan results are cleared.
            if (devicePlatform == FT_COMMTYPE_BT3) {
                bLECommTask = TransportType.BLUETOOTH_CLASSIC;
            } else if (devicePlatform == FT_COMMTYPE_BT4) {
                bLECommTask = TransportType.BLUETOOTH_LE;
            } else {
                errCode = FTBtKeyErrCode.FT_BTkey_PARA_ERR;
                return errCode.getValue();
            }

            // Results of an earlier scan are dropped before a new one starts. The map is null
            // before Initialize.
            if (scanedDevMap != null) {
                scanedDevMap.clear();
            }

            List<webutils.ScanFilter> allFilters = new ArrayList<>();

            // Filter on the key's service UUID
            List<ParcelUuid> serviceSet = new ArrayList<>();
            // The filter names only service3Uuid; none of the other sets in GattUuids are listed.
            UUID[] uuids = {GattUuids.service3Uuid};
            serviceSet.add(new ParcelUuid(uuids[0]));
            webutils.ScanFilter advertisedServiceFilter = new webutils.ScanFilter(null, null, null, serviceSet, null, 0, -100);
            allFilters.add(advertisedServiceFilter);

            if (bLECommTask == TransportType.BLUETOOTH_CLASSIC) {
                // One scanner slot is shared through WebUtils.cachedEntry. It is replaced only
                // when it holds the other kind of scanner, so repeated scans of one type reuse the
                // same object.
                if (!(WebUtils.cachedEntry instanceof BluetoothScanner)) {
                    WebUtils.cachedEntry = new BluetoothScanner();
                }
                // The scanner's ResultCode value is returned as is, not mapped through
                // FTBtKeyErrCode like the other paths.
                ResultCode r = WebUtils.cachedEntry.start(
                        mContext,
                        timeout,
                        allFilters,
                        new p0_2(this, continueSearch, 4));
                return r.getValue();
            } else if (bLECommTask == TransportType.BLUETOOTH_LE) {
                if (!(WebUtils.cachedEntry instanceof LeScanner)) {
                    WebUtils.cachedEntry = new LeScanner();
                }
                ResultCode r = WebUtils.cachedEntry.start(
                        mContext,
                        timeout,
                        allFilters,
                        new p0_2(this, continueSearch, 4));
                return r.getValue();
            } else {
                ResultCode r = ResultCode.FT_INVALID_PARAMETER;
                return r.getValue();
            }
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_LOCATION_UNAUTHORIZE;
        }
        return errCode.getValue();
    }

    /**
     * Stops the active Bluetooth scan.
     */
    public void ftBTKeyComm_StopScan() {
        // Clearing the slot makes the next StartScan build a new scanner.
        synchronized (WebUtils.class) {
            if (WebUtils.cachedEntry != null) {
                WebUtils.cachedEntry.stop();
                WebUtils.cachedEntry = null;
            }
        }
    }

    /**
     * Cancel connection request
     * */
    public int ftBTKeyComm_CancelConnect(String deviceId) {
        FTBtKeyErrCode errCode;
        BluetoothDeviceConnection bLECommTask = null;

        // The lookup uses the scanned-device map, keyed by address. An empty id, or an address not
        // found there, gives FT_BTkey_PARA_ERR.
        if (!TextUtils.isEmpty(deviceId)) {
            bLECommTask = scanedDevMap.get(deviceId);
        }

        if (bLECommTask != null) {
            // notify() needs the monitor of the object it is called on, hence this block. It wakes
            // one thread waiting on the connection object.
            synchronized (bLECommTask) {
                bLECommTask.notify();
            }
            // reConnectTimes is shared by all devices, so cancelling one connect also sets the
            // budget for the others to zero.
            reConnectTimes = 0;
            bLECommTask.disconnect();
            errCode = FTBtKeyErrCode.FT_BTKey_SUCCESS;
            return errCode.getValue();
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_PARA_ERR;
        }
        return errCode.getValue();
    }

    /**
     * Checks if the Bluetooth environment is ready for operations.
     *
     * @param context The application context.
     * @return The status code (FT_BTKey_SUCCESS if the environment is ready).
     */
    public int ftBTKeyComm_CheckBtEnv(Context context) {
        FTBtKeyErrCode errCode;
        ResultCode result;
        //Check Bluetooth
        result = AnalyticsLogger.checkBluetooth();
        // BLE support is only checked when the Bluetooth check passes
        if (result == ResultCode.FT_SUCCESS) {
            //Check BLE device supporting
            if (!AnalyticsLogger.isBleSupported(context)) {
                // The not-supported result is mapped through FTBtKeyErrCode like any other
                // ResultCode value.
                errCode = FTBtKeyErrCode.mapErrorCode(ResultCode.FT_BLE_NOT_SUPPORT.getValue());
                return errCode.getValue();//Check BLE device supporting
            }
        } else {
            errCode = FTBtKeyErrCode.mapErrorCode(result.getValue());
            return errCode.getValue();
        }

        //Check location is enabled
        if (DialogUtils2.isLocationEnabled(context)) {
            // Reached only when checkBluetooth passed and BLE is supported.
            errCode = FTBtKeyErrCode.FT_BTKey_SUCCESS;
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_LOCATION_UNAUTHORIZE;
        }
        return errCode.getValue();
    }

    /**
     * Connects to a scanned device by its address.
     *
     * @param address    The MAC address or unique identifier of the device.
     * @param deviceNo   Holder for the assigned internal device number upon success.
     * @param keyType    The hardware key type.
     * @return The status code indicating connection success or failure.
     */
    public int ftBTKeyComm_Connect(String address, int[] deviceNo, int keyType) {
        FTBtKeyErrCode errCode;
        BluetoothDeviceConnection bLECommTask = null;

        // An empty address returns FT_BTkey_PARA_ERR without touching the maps.
        if (!TextUtils.isEmpty(address)) {
            bLECommTask = scanedDevMap.get(address);
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_PARA_ERR;
            return errCode.getValue();
        }

        if (bLECommTask != null) {
            String threadID = "线程ID";//Current threads identification
            long id = Thread.currentThread().getId();
            // The wait below holds this thread, and the logged id shows which thread that is.
            Log.e(threadID, "ID:" + id);
            // deviceNo goes to the callback adapter; this method never writes it.
            ResultCode connectResult = bLECommTask.connect(mContext, new SharedCallbackAdapter(this, deviceNo, 0));
            if (connectResult != ResultCode.FT_SUCCESS) {
                errCode = FTBtKeyErrCode.mapErrorCode(connectResult.getValue()); // Failed
            } else {
                // Waits on this instance with no timeout. wait releases this monitor, so other
                // synchronized methods such as sendDataAsync can run meanwhile.
                synchronized (this) {
                    try {
                        this.wait(); // 等待connect结果，在有回调的地方重新唤醒改方法
                    } catch (InterruptedException e) {
                        e.toString();
                        // An interrupt tears the attempt down and reports FT_BTkey_CONNECT_FAILED
                        // through the shared result field.
                        bLECommTask.disconnect();
                        this.connectResult = FTBtKeyErrCode.FT_BTkey_CONNECT_FAILED;
                    }
                }
                // connectResult is one field for the whole instance, so overlapping connects share
                // it.
                errCode = this.connectResult;
            }
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_PARA_ERR;
        }
        return errCode.getValue();
    }

    /**
     * Disconnects a currently connected device.
     *
     * @param deviceNo   The index of the device as assigned by the SDK.
     * @return The status code of the operation.
     */
    public int ftBTKeyComm_Disconnect(int deviceNo) {
        FTBtKeyErrCode errCode = FTBtKeyErrCode.FT_BTkey_NOT_CONNECTED;
        BluetoothDeviceConnection task = null;
        if (connectedDevMap != null && !connectedDevMap.isEmpty()) {
            if (connectedDevMap.containsKey(deviceNo)) {
                task = connectedDevMap.get(deviceNo);
            }
        } else {
            return errCode.getValue();
        }
        if (task != null) {
            // Sets the shared reconnect budget to zero, as Finalize and CancelConnect do.
            // Initialize is the only place in this class that restores it.
            reConnectTimes = 0;
            task.disconnect();
            // Success means the disconnect was requested. The entry stays in connectedDevMap.
            return FTBtKeyErrCode.FT_BTKey_SUCCESS.getValue();
        }
        return errCode.getValue();
    }

    /**
     * Initializes the Bluetooth interface.
     *
     * @return The status code.
     */
    public int ftBTKeyComm_Initialize() {
        FTBtKeyErrCode errCode;
        // Registered on the application context to match the unregister in ftBTKeyComm_Finalize.
        IntentFilter intent = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        if (btStateChangedReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(btStateChangedReceiver);
        }
        btStateChangedReceiver = new BtStateReceiver();
        mContext.getApplicationContext().registerReceiver(btStateChangedReceiver, intent);

        if (connectedDevMap != null) {
            reConnectTimes = 0;
            for (BluetoothDeviceConnection task : connectedDevMap.values()) {
                if (task != null) {
                    task.disconnect();
                }
            }
        }

        //Scanned devices list
        scanedDevMap = new ConcurrentHashMap<>();

        //Connected devices list
        connectedDevMap = new ConcurrentHashMap<>(10);

        // Restores the reconnect budget and the connect result that Finalize, Disconnect and
        // Connect may have changed. Both maps above are new objects; earlier connections were
        // disconnected before they were replaced.
        reConnectTimes = RECONNECT_TIMES; // 恢复重连次数信息
        connectResult = FTBtKeyErrCode.FT_BTkey_OTHER_ERROR;

        //Check Bluetooth
        ResultCode result = AnalyticsLogger.checkBluetooth();

        // The receiver and maps are already set up, so a failing check still leaves them in place
        // for Finalize to undo.
        if (result != ResultCode.FT_SUCCESS) {
            errCode = FTBtKeyErrCode.mapErrorCode(result.getValue());
            return errCode.getValue();
        }

        //Check location enabled
        if (DialogUtils2.isLocationEnabled(this.mContext)) {
            errCode = FTBtKeyErrCode.FT_BTKey_SUCCESS;
            return errCode.getValue();
        } else {
            errCode = FTBtKeyErrCode.FT_BTkey_LOCATION_UNAUTHORIZE;
        }
        return errCode.getValue();
    }

    /**
     * Checks if a specific device is currently connected.
     *
     * @param deviceNo   The index of the device to check.
     * @return True if the device is in the connected state, false otherwise.
     */
    public boolean ftBTKeyComm_IsConnected(int deviceNo) {
        boolean result = false;
        BluetoothDeviceConnection bLECommTask = null;

        if (connectedDevMap == null || connectedDevMap.isEmpty()) {
            return false;
        }
        if (!connectedDevMap.containsKey(deviceNo)) {
            return false;
        }
        bLECommTask = connectedDevMap.get(deviceNo);

        if (bLECommTask != null) {
            // Being in the map is not enough, because Disconnect leaves entries there; the
            // connection must also report STATE_CONNECTED.
            if (bLECommTask.getState() == ConnectionState.STATE_CONNECTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Synchronized so that, within this instance, selecting and reading the static UUIDs in
     * GattUuids happens for one send at a time. Returns FT_BTkey_MATCH_UUID_FAIL when an LE device
     * exposes no known service.
     */
    private synchronized FTBtKeyErrCode sendDataAsync(BluetoothDeviceConnection deviceConnection, byte[] data, int length, DeviceListener cb) {
        GattProfile properties = null;
        int maxPacketSize;

        TransportType transportType = deviceConnection.getDeviceType();
        if (transportType == TransportType.BLUETOOTH_LE) {
            // An LE connection must be a BleConnection; otherwise this cast throws
            // ClassCastException.
            BleConnection bleConnection = (BleConnection) deviceConnection;
            GattConnection connection = bleConnection.connection;
            // With no GATT connection the list is null, and the send fails with
            // FT_BTkey_MATCH_UUID_FAIL.
            List<BluetoothGattService> services = (connection != null) ? connection.services : null;
            boolean succ = GattUuids.selectService(services);
            if (!succ) {
                return FTBtKeyErrCode.FT_BTkey_MATCH_UUID_FAIL;
            }
            maxPacketSize = BLE_PACKAGE_SIZE;
            // Read right after selectService while the lock is still held.
            UUID service = GattUuids.serviceUuid;
            UUID write = GattUuids.writeUuid;
            UUID notify = GattUuids.notifyUuid;
            UUID descriptor = GattUuids.clientConfigDescriptorUuid;
            properties = new GattProfile(service, service, notify, write, descriptor);
        } else {
            // Classic uses the larger chunk size, and properties stays null.
            maxPacketSize = CLASSIC_BUFFER_SIZE;
        }
        ResultCode result = deviceConnection.sendWithNotify(data, length, cb, maxPacketSize, properties);
        return FTBtKeyErrCode.mapErrorCode(result.getValue());
    }

    /**
     * Retrieves the version of this SDK library.
     *
     * @return The SDK version string.
     */
    public String ftBTKeyComm_GetLibVersion() {
        return SDK_VERSION;
    }

    /**
     * Blocks until bonding ends when the device is not already bonded and GATT-connected. Returns
     * false only when bondFailed was set.
     */
    private synchronized boolean checkBlePermission(BluetoothDevice device) {
        boolean result = true;
        // Handed to the callback adapter and read only after the wait.
        AtomicBoolean bondFailed = new AtomicBoolean(false);

        BluetoothHelper helper = new BluetoothHelper(mContext.getApplicationContext(),
                new SharedCallbackAdapter(this, bondFailed, 0));
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY, the top of the range apps should use.
        intentFilter.setPriority(1000);
        helper.context.registerReceiver(helper.receiver, intentFilter);
        String deviceAddr = device.getAddress();

        //Check whether the device is already connected and bonded
        boolean bonded = false;
        // Only devices currently connected over GATT are checked. A device that is bonded but not
        // connected still goes through createBond.
        List<BluetoothDevice> devices = helper.manager.getConnectedDevices(BluetoothProfile.GATT);
        Iterator<BluetoothDevice> iterator = devices.iterator();
        for (; iterator.hasNext(); ) {
            BluetoothDevice tbDevice = iterator.next();
            if (TextUtils.equals(tbDevice.getAddress(), deviceAddr)) {
                if (tbDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bonded = true;
                    break;
                }
            }
        }

        if (!bonded) {
            Log.e("FTBluetoothKey", "未配对");
            //If device is not bonded, it starts to bond
            String addr_e = device.getAddress();
            BluetoothDevice device_2 = helper.adapter.getRemoteDevice(addr_e);
            // A false return from createBond is passed straight to the callback adapter.
            boolean bond = device_2.createBond();
            if (!bond) {
                helper.callback.signalBonded();
            }
            try {
                synchronized (mBondLock) {
                    // No timeout. This method also holds this instance's monitor, which wait does
                    // not release, so other synchronized calls such as sendDataAsync block until
                    // bonding ends.
                    mBondLock.wait();//Wait bond result
                }
            } catch (InterruptedException e) {
                // After an interrupt, the result depends only on bondFailed.
                e.printStackTrace();
            }
            if (bondFailed.get()) {//If bond failed, it stops and returns false
                result = false;
            }
        }
        // Reached on every path, including after an interrupt, so the receiver is always
        // unregistered before returning.
        if (helper.context != null && helper.receiver != null) {
            helper.receiver.setOrderedHint(false);
            helper.context.unregisterReceiver(helper.receiver);
        }
        return result;
    }
}
