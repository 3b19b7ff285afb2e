/*
 * Adapts the ACPL terminal to the IPOS interface by forwarding each operation and property read to
 * the shared ACPLHelper instance. Constructing this class fetches that helper and registers its
 * SDK listener, so the listener is in place before any other call. The only state kept here is the
 * scan timer. scanDevices starts the timer and connectDevice cancels it, so picking a device stops
 * the pending timeout report. Device facts such as versions, serial number and battery level are
 * read from the helper on every property access and are not cached here.
 */
package com.garnerex.aeps.feature.elralio.acpl

import android.app.Activity
import com.garnerex.aeps.feature.elralio.acpl.constants.ACPLConstant
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.acpl.others.IPOS
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import java.util.Timer
import java.util.TimerTask

class ACPLPosImp : IPOS {

    /**
     * Resolved lazily, but the init block uses it, so the singleton is fetched when this object is
     * constructed.
     */
    private val acplHelper: ACPLHelper by lazy { ACPLHelper.getInstance() }

    /**
     * Timer of the most recent scan. It stays null until the first scanDevices call.
     */
    private var scanTimer: Timer? = null

    init { acplHelper.setSDKListener() }

    override fun cancelTxn(data: ByteArray) {
        acplHelper.cancelTxn(data)
    }

    override fun closeDevice() {
        acplHelper.doCloseDevice()
    }

    override fun connectDevice(deviceDetailResult: DeviceDetailModal, callBack: ElraLioCallBack?) {
        // Cancels any pending scan timeout, so its null device list is not delivered after a
        // device has been picked.
        scanTimer?.cancel()
        acplHelper.doConnectDevice(callBack, deviceDetailResult)
    }

    override val acquirerId: String
        get() = acplHelper.getPlainData("9F01")

    override val bluetoothName: String?
        get() = acplHelper.getTerminalStringByTag(ACPLConstant.TAG_BT_NAME)

    /**
     * Each version property passes a different numeric tag to getVersionByTag, and that tag
     * selects which version the helper returns.
     */
    override val bluetoothVersion: String?
        get() = acplHelper.getVersionByTag(18)

    override val bootLoaderVersion: String?
        get() = acplHelper.getVersionByTag(4)

    override val currentKsn: String?
        get() = acplHelper.currentKsn()

    override val firmWareVersion: String?
        get() = acplHelper.getFirmwareVersion()

    override val hardWareVersion: String?
        get() = acplHelper.getVersionByTag(3)

    override val macAddress: String?
        get() = acplHelper.getTerminalStringByTag(ACPLConstant.BLUE_TOOTH_MAC)

    /**
     * A fixed string, not read from the connected device.
     */
    override val modelName: String
        get() = "EPOS600"

    override val pairedDevice: DeviceDetailModal?
        get() = acplHelper.getPairedDeviceDetails()

    override val publicKey: String?
        get() = acplHelper.getRsaKey()

    override val sdkVersion: String?
        get() = acplHelper.getVersionByTag(0)

    override val serialNumber: String?
        get() = acplHelper.getTerminalStringByTag(ACPLConstant.TAG_DEVICE_SERIAL)

    override val terminalBattery: Int
        get() = acplHelper.getTerminalIntByTag(ACPLConstant.TAG_TERMINAL_POWER)

    override fun initDeviceOtherParams(callBack: ElraLioCallBack) {
        acplHelper.initOtherParameters(callBack)
    }

    override fun initSDK() {
        MAtmLogger.e(TAG, "Init of SDK invoked", null)
        acplHelper.init()
    }

    override val isDevicePaired: Boolean
        get() = acplHelper.isDevicePaired()

    override val isTxnRunning: Boolean
        get() = acplHelper.isInRunning()

    override fun loadKey(callBack: ElraLioCallBack, data: Data) {
        MAtmLogger.i(TAG, "LOADING Key into device", null)
        acplHelper.initializePosDevice(callBack, data)
    }

    override fun scanDevices(deviceDetailCallback: DevicesListCallback) {
        // The SDK is initialised on every scan, so scanDevices can be the first call made on this
        // class.
        initSDK()
        acplHelper.doScanDevice(deviceDetailCallback)
        // Reports an empty result once the scan timeout has passed
        scanTimer?.cancel()
        // A new Timer is created for each scan, and any earlier one is cancelled first, so at most
        // one timeout is pending.
        val timer = Timer()
        scanTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own background thread, not the main thread, so the receiver
                // gets the null list off the UI thread.
                deviceDetailCallback.deviceList(null)
                // Cancelling inside run ends the timer thread after this single firing.
                timer.cancel()
            }
        }, MAtmConstants.SCAN_DEVICE_TIMEOUT)
    }

    override fun setEventCallbacks(callBack: ElraLioCallBack) {
        acplHelper.setEventCallbacks(callBack)
    }

    override fun setInteractionPointToMaskedCardNumber() {
        acplHelper.setInteractionPointMaskedCardNumber()
    }

    override fun setTerminalProperty() {

    }

    override fun startFallbackTxn(amt: String, txnType: Int, callBack: ElraLioCallBack) {
        acplHelper.startFallbackTxn(amt, txnType, callBack)
    }

    override fun startMSDTxn(amt: String, txnType: Int, callBack: ElraLioCallBack) {
        acplHelper.startMSDTxn(amt, txnType, callBack)
    }

    override fun startSetPINTxn(amt: String, txnType: Int, callBack: ElraLioCallBack) {
        acplHelper.startSetPinTxn(amt, txnType, callBack)
    }

    override fun startTxn(amt: String, txnType: Int, callBack: ElraLioCallBack) {
        acplHelper.startTxn(amt, txnType, callBack)
    }

    /**
     * Hands the host response, which may be null, back to the helper so the running transaction
     * can continue.
     */
    override fun txnResponse(response: TxnResponse?, callBack: ElraLioCallBack) { acplHelper.continueTransaction(response, callBack) }

    override fun unInitializeSDK() {
        acplHelper.finish()
    }

    override fun updateFirmware(file: String, callBack: ElraLioCallBack) {
        acplHelper.updateFirmware(file, callBack)
    }

    override fun updateLanguage(activity: Activity, elraLioCallBack: ElraLioCallBack) {
       acplHelper.updateLanguage(activity, elraLioCallBack)
    }

    override fun updateLanguage(file: String, callBack: ElraLioCallBack) {
        acplHelper.updateLanguage(file, callBack)
    }
}
