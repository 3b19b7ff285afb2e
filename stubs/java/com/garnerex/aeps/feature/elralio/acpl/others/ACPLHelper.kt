package com.garnerex.aeps.feature.elralio.acpl.others

import android.app.Activity
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * STAND-IN for the micro-ATM card terminal: an ePayPos Bluetooth reader driven through its SDK,
 * neither of which can be had here. No terminal is ever found or paired: a scan reports nothing,
 * and a connect, key load, transaction, firmware or language update answers its callback with
 * [NO_TERMINAL]; the terminal's details are empty.
 */
class ACPLHelper private constructor() {

    private val taskQueue: Queue<Runnable> = ConcurrentLinkedQueue()
    private var eventCallback: ElraLioCallBack? = null

    fun setSDKListener() {}

    fun init() {}

    fun finish() {
        taskQueue.clear()
        eventCallback = null
    }

    fun executeSingleTask(task: Runnable) = task.run()

    fun setEventCallbacks(callBack: ElraLioCallBack) {
        eventCallback = callBack
    }

    fun doScanDevice(callback: DevicesListCallback) {}

    fun doConnectDevice(callBack: ElraLioCallBack?, device: DeviceDetailModal) = noTerminal(callBack)

    fun doCloseDevice() {}

    fun isDevicePaired(): Boolean = false

    fun isInRunning(): Boolean = false

    fun getPairedDeviceDetails(): DeviceDetailModal? = null

    fun getPlainData(tags: String): String = ""

    fun getTerminalStringByTag(tag: String): String? = null

    fun getTerminalIntByTag(tag: String): Int = 0

    fun getVersionByTag(tag: Int): String? = null

    fun getFirmwareVersion(): String? = null

    fun currentKsn(): String? = null

    fun getRsaKey(): String? = null

    fun initializePosDevice(callBack: ElraLioCallBack, data: Data) = noTerminal(callBack)

    fun initOtherParameters(callBack: ElraLioCallBack) = noTerminal(callBack)

    fun setInteractionPointMaskedCardNumber() {}

    fun startTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun startMSDTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun startSetPinTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun startFallbackTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun continueTransaction(response: TxnResponse?, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun cancelTxn(data: ByteArray) {}

    fun updateFirmware(file: String, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun updateLanguage(activity: Activity, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun updateLanguage(file: String, callBack: ElraLioCallBack) = noTerminal(callBack)

    private fun noTerminal(callBack: ElraLioCallBack?) {
        callBack?.data(NO_TERMINAL, NO_TERMINAL_MESSAGE)
    }

    companion object {
        /** The error code of every terminal command: no terminal is connected. */
        const val NO_TERMINAL = -1
        const val NO_TERMINAL_MESSAGE = "No card terminal is connected"

        private val instance = ACPLHelper()

        @JvmStatic
        fun getInstance(): ACPLHelper = instance

        @JvmStatic
        fun logTag(): String = "ACPLHelper"

        @JvmStatic
        fun getTaskQueue(helper: ACPLHelper): Queue<Runnable> = helper.taskQueue

        @JvmStatic
        fun initDevice(helper: ACPLHelper, callBack: ElraLioCallBack?) = helper.noTerminal(callBack)

        @JvmStatic
        fun makePayment(helper: ACPLHelper, activity: Activity?, callBack: ElraLioCallBack?) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun storeResult(helper: ACPLHelper, data: Data?, callBack: ElraLioCallBack?) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun runConnectDevice(
            helper: ACPLHelper, device: FTBluetoothDevice, callBack: ElraLioCallBack,
            detail: DeviceDetailModal
        ) = helper.noTerminal(callBack)

        @JvmStatic
        fun handlePosResult(
            helper: ACPLHelper, callBack: ElraLioCallBack, device: FTBluetoothDevice,
            detail: DeviceDetailModal, code: Int, result: Int?, extra: Void?
        ) = helper.noTerminal(callBack)

        @JvmStatic
        fun runTxn(amount: Int, helper: ACPLHelper, callBack: ElraLioCallBack, data: String) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun runMSDTxn(amount: Int, helper: ACPLHelper, callBack: ElraLioCallBack, data: String) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun runSetPinTxn(amount: Int, helper: ACPLHelper, callBack: ElraLioCallBack, data: String) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun runFallbackTxn(amount: Int, helper: ACPLHelper, callBack: ElraLioCallBack, data: String) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun runSetInteractionPointMaskedCardNumber(helper: ACPLHelper) {}

        @JvmStatic
        fun runSetEventHandler(helper: ACPLHelper) {}

        @JvmStatic
        fun runSetTerminalProperty(helper: ACPLHelper) {}

        @JvmStatic
        fun runCloseDevice(helper: ACPLHelper) = helper.doCloseDevice()

        @JvmStatic
        fun doUpdateFirmware(helper: ACPLHelper, file: String, callBack: ElraLioCallBack) =
            helper.noTerminal(callBack)

        @JvmStatic
        fun doUpdateLanguageFromFile(helper: ACPLHelper, file: String, callBack: ElraLioCallBack) =
            helper.noTerminal(callBack)
    }
}
