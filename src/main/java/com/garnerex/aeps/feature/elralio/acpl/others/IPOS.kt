/*
 * Defines the operations a POS terminal driver must provide: scanning and connecting, SDK setup
 * and teardown, key loading, the transaction variants and their host response, and firmware and
 * language updates. It also declares read-only device properties. Results of long operations come
 * back through the ElraLioCallBack or DevicesListCallback passed in, not through return values.
 */
package com.garnerex.aeps.feature.elralio.acpl.others

import android.app.Activity
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal

interface IPOS {

    fun cancelTxn(data: ByteArray)
    fun closeDevice()
    /**
     * The callback is nullable, so implementations must handle a connect request that has no
     * listener.
     */
    fun connectDevice(deviceDetailResult: DeviceDetailModal, callBack: ElraLioCallBack?)

    fun initDeviceOtherParams(callBack: ElraLioCallBack)
    fun initSDK()
    fun loadKey(callBack: ElraLioCallBack, data: Data)
    fun scanDevices(deviceDetailCallback: DevicesListCallback)
    fun setEventCallbacks(callBack: ElraLioCallBack)
    fun setInteractionPointToMaskedCardNumber()
    fun setTerminalProperty()
    fun startFallbackTxn(amt: String, txnType: Int, callBack: ElraLioCallBack)
    fun startMSDTxn(amt: String, txnType: Int, callBack: ElraLioCallBack)
    fun startSetPINTxn(amt: String, txnType: Int, callBack: ElraLioCallBack)
    fun startTxn(amt: String, txnType: Int, callBack: ElraLioCallBack)
    /**
     * The response is nullable, so implementations must accept a missing host response.
     */
    fun txnResponse(response: TxnResponse?, callBack: ElraLioCallBack)
    fun unInitializeSDK()

    fun updateFirmware(file: String, callBack: ElraLioCallBack)
    fun updateLanguage(activity: Activity, elraLioCallBack: ElraLioCallBack)
    fun updateLanguage(file: String, callBack: ElraLioCallBack)
    /**
     * Most properties are nullable. modelName, terminalBattery and the two Boolean flags are not.
     */
    val acquirerId: String?
    val bluetoothName: String?
    val bluetoothVersion: String?
    val bootLoaderVersion: String?
    val currentKsn: String?
    val firmWareVersion: String?
    val hardWareVersion: String?
    val macAddress: String?
    val modelName: String
    val pairedDevice: DeviceDetailModal?
    val publicKey: String?
    val sdkVersion: String?
    val serialNumber: String?
    val terminalBattery: Int
    val isDevicePaired: Boolean
    val isTxnRunning: Boolean
}
