package com.garnerex.aeps.feature.elralio.acpl.others

import android.app.Activity
import com.garnerex.aeps.feature.elralio.acpl.constants.ACPLConstant
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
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
 * neither of which can be had here. A terminal is within reach only when one is [attach]ed (as a
 * test switches one on beside the phone): a scan finds it, a connect pairs it, and it takes the
 * key that the bank gives it; its details are its own; a transaction reads the card [insert]ed in
 * it, with the PIN keyed on it. Without one a scan reports nothing, and a connect or any other
 * command answers its callback with [NO_TERMINAL].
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

    fun doScanDevice(callback: DevicesListCallback) {
        nearby?.let { callback.deviceList(it.detail()) }
    }

    fun doConnectDevice(callBack: ElraLioCallBack?, device: DeviceDetailModal) {
        val terminal = nearby?.takeIf { it.mac == device.deviceMac } ?: return noTerminal(callBack)
        paired = terminal
        callBack?.data(0, terminal.detail().apply { isPaired = true })
    }

    fun doCloseDevice() {
        paired = null
    }

    fun isDevicePaired(): Boolean = paired != null

    fun isInRunning(): Boolean = false

    fun getPairedDeviceDetails(): DeviceDetailModal? = paired?.detail()?.apply { isPaired = true }

    fun getPlainData(tags: String): String = ""

    fun getTerminalStringByTag(tag: String): String? = paired?.let {
        when (tag) {
            ACPLConstant.TAG_BT_NAME -> it.name
            ACPLConstant.BLUE_TOOTH_MAC -> it.mac
            ACPLConstant.TAG_DEVICE_SERIAL -> it.serial
            else -> null
        }
    }

    fun getTerminalIntByTag(tag: String): Int = if (tag == ACPLConstant.TAG_TERMINAL_POWER) paired?.battery ?: 0 else 0

    fun getVersionByTag(tag: Int): String? = paired?.let { "1.0" }

    fun getFirmwareVersion(): String? = paired?.firmware

    fun currentKsn(): String? = paired?.ksn

    fun getRsaKey(): String? = paired?.let { "RSA" + it.serial }

    /** The terminal takes the key (IPEK and initial KSN) that the bank gave it. */
    fun initializePosDevice(callBack: ElraLioCallBack, data: Data) {
        val terminal = paired ?: return noTerminal(callBack)
        terminal.ipek = data.ipek
        terminal.ksn = data.iksn
        callBack.data(0, data)
    }

    fun initOtherParameters(callBack: ElraLioCallBack) = paired?.let { callBack.data(0, it.serial) } ?: noTerminal(callBack)

    fun setInteractionPointMaskedCardNumber() {}

    /** The card is read and its PIN taken into the transaction (in the clear: this terminal encrypts nothing), with the terminal's id. */
    fun startTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) {
        val terminal = paired ?: return noTerminal(callBack)
        val card = inserted ?: return noTerminal(callBack)
        MAtmTxnDataSingelton.instance.apply {
            cardNo = card.number
            maskCardNo = card.number.take(6) + "X".repeat(card.number.length - 10) + card.number.takeLast(4)
            pinData = card.pin
            ksn = terminal.ksn
            terminalId = terminal.serial
        }
        callBack.data(0, card.number)
    }

    fun startMSDTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun startSetPinTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun startFallbackTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = noTerminal(callBack)

    /** The bank's answer is written to the card. */
    fun continueTransaction(response: TxnResponse?, callBack: ElraLioCallBack) =
        paired?.let { callBack.data(0, response?.data?.emvChipData.orEmpty()) } ?: noTerminal(callBack)

    fun cancelTxn(data: ByteArray) {}

    fun updateFirmware(file: String, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun updateLanguage(activity: Activity, callBack: ElraLioCallBack) = noTerminal(callBack)

    fun updateLanguage(file: String, callBack: ElraLioCallBack) = noTerminal(callBack)

    private fun noTerminal(callBack: ElraLioCallBack?) {
        callBack?.data(NO_TERMINAL, NO_TERMINAL_MESSAGE)
    }

    /** A terminal within reach: its Bluetooth MAC and name, serial number, firmware and battery (per cent); the key it holds. */
    class Terminal(val mac: String, val name: String, val serial: String, val firmware: String = "1.0.0", val battery: Int = 90) {
        var ipek: String? = null
        var ksn: String? = null
        fun detail() = DeviceDetailModal(mac, name, MODEL)
    }

    /** A bank customer's card and the PIN its holder keys on the terminal. */
    class Card(val number: String, val pin: String)

    private var paired: Terminal? = null

    companion object {
        const val MODEL = "EPOS600"

        /** The terminal within reach, if any. */
        @JvmStatic
        var nearby: Terminal? = null

        /** The card in the terminal, if any. */
        @JvmStatic
        var inserted: Card? = null

        /** A card put in the terminal. */
        @JvmStatic
        fun insert(card: Card) {
            inserted = card
        }

        /** A terminal switched on within reach. */
        @JvmStatic
        fun attach(terminal: Terminal) {
            nearby = terminal
        }

        /** The terminal taken away again (this object outlives a test). */
        @JvmStatic
        fun detach() {
            nearby = null
            inserted = null
            instance.paired = null
        }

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
