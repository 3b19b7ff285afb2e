package com.garnerex.aeps.feature.elralio.acpl.others

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.media.Holder
import app.bridge2.RoutedCallback
import app.debitcard.ui2.FingerprintResultTask
import app.dispatch.DispatchTask
import app.dispatch.TaskRunnable
import androidx.room.MergedRunnables
import com.garnerex.aeps.feature.elralio.acpl.constants.ACPLConstant
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.zenlevex.epaypos.sdk.EPayPosTerminal
import com.zenlevex.epaypos.sdk.api.FTPosCallback
import com.zenlevex.epaypos.sdk.api.FTPosException
import com.zenlevex.epaypos.sdk.api.IFTePayPosSdkInterface
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import com.zenlevex.epaypos.sdk.bean.TransactionOptions
import java.io.File
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The app's side of the ePayPos card terminal: each command goes through the terminal SDK's
 * interface, queued so that one runs at a time (each a task on the main thread), and its result
 * comes back to the app's callback on the main thread.
 */
class ACPLHelper private constructor() {

    private val sdk: IFTePayPosSdkInterface = EPayPosTerminal
    private val taskQueue: Queue<Runnable> = ConcurrentLinkedQueue()
    private var eventCallback: ElraLioCallBack? = null
    private var paired: DeviceDetailModal? = null

    /** A card transaction is open on the terminal (from its read to the card write or a cancel). */
    @Volatile
    private var inRunning = false

    /** The next read only takes the card's number, without its PIN, and ends (set PIN's first step). */
    private var maskedCardOnly = false

    /** The terminal's events, handed on to the screen's callback. */
    private val events = object : FTPosCallback {
        override fun onResult(code: Int, result: Any?, extra: Any?) = reply(eventCallback, code, result ?: "")
    }

    private fun enqueue(task: Runnable) {
        taskQueue.add(task)
        Handler(Looper.getMainLooper()).post(TaskRunnable(this, 18))
    }

    private fun reply(callBack: ElraLioCallBack?, code: Int, data: Any) {
        callBack?.let { Handler(Looper.getMainLooper()).post { it.data(code, data) } }
    }

    fun executeSingleTask(task: Runnable) {
        try {
            task.run()
        } catch (e: RuntimeException) {
            MAtmLogger.e(logTag(), "Terminal task failed: " + e.message, e)
        }
    }

    fun setSDKListener() = enqueue(ACPLHelperActionTask(this, 1))

    /** The SDK needs no more than its event handler here; a scan registers it again after [finish]. */
    fun init() = setSDKListener()

    /** Bluetooth off: pending commands dropped, the terminal let go and its events stopped. */
    fun finish() {
        taskQueue.clear()
        sdk.setEventHandler(null)
        sdk.disconnect()
        paired = null
        inRunning = false
    }

    fun setEventCallbacks(callBack: ElraLioCallBack) {
        eventCallback = callBack
    }

    fun doScanDevice(callback: DevicesListCallback) = enqueue {
        sdk.startScan(MAtmConstants.SCAN_DEVICE_TIMEOUT.toInt(), Holder(1, callback, null))
    }

    fun doConnectDevice(callBack: ElraLioCallBack?, device: DeviceDetailModal) {
        val found = FTBluetoothDevice(device.deviceMac, device.deviceName, device.modelName,
            device.deviceHandler ?: 0L, device.deviceType ?: 0)
        enqueue(FingerprintResultTask(4, this, found, callBack ?: NO_CALLBACK, device))
    }

    fun doCloseDevice() = enqueue(ACPLHelperActionTask(this, 3))

    fun isDevicePaired(): Boolean = paired != null

    fun isInRunning(): Boolean = inRunning

    fun getPairedDeviceDetails(): DeviceDetailModal? = paired

    /** The value of the first tag asked, as hex ("" when the terminal gives none). */
    fun getPlainData(tags: String): String {
        val first = TLVList.tagsFromBinary(BytesUtil.hexString2Bytes(tags)).firstOrNull() ?: return ""
        return BytesUtil.bytes2HexString(info(tags, first))
    }

    fun getTerminalStringByTag(tag: String): String? = info(tag, tag)?.let { String(it, Charsets.US_ASCII) }

    fun getTerminalIntByTag(tag: String): Int = info(tag, tag)?.fold(0) { n, b -> (n shl 8) or (b.toInt() and 0xFF) } ?: 0

    fun getVersionByTag(tag: Int): String? = try {
        sdk.getVersion(tag)
    } catch (e: FTPosException) {
        MAtmLogger.e(logTag(), "No version $tag: " + e.message, null)
        null
    }

    fun getFirmwareVersion(): String? = getVersionByTag(ACPLConstant.VERSION_FIRMWARE)

    fun currentKsn(): String? = getPlainData(ACPLConstant.TAG_KSN).ifEmpty { null }

    fun getRsaKey(): String? = getPlainData(ACPLConstant.TAG_RSA_PUBLIC_KEY).ifEmpty { null }

    /** The terminal takes the key (IPEK and initial KSN) that the bank gave it. */
    fun initializePosDevice(callBack: ElraLioCallBack, data: Data) = enqueue(MergedRunnables(8, this, data, callBack))

    fun initOtherParameters(callBack: ElraLioCallBack) = enqueue(DispatchTask(24, this, callBack))

    fun setInteractionPointMaskedCardNumber() = enqueue(ACPLHelperActionTask(this, 0))

    fun startTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = enqueue(ACPLHelperTask(this, amount, txnType, callBack, 2))

    fun startMSDTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = enqueue(ACPLHelperTask(this, amount, txnType, callBack, 0))

    fun startSetPinTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = enqueue(ACPLHelperTask(this, amount, txnType, callBack, 1))

    fun startFallbackTxn(amount: String, txnType: Int, callBack: ElraLioCallBack) = enqueue(ACPLHelperTask(this, amount, txnType, callBack, 3))

    /** The bank's answer (its EMV chip data) is written to the card, which ends the transaction. */
    fun continueTransaction(response: TxnResponse?, callBack: ElraLioCallBack) = enqueue {
        val chipData = response?.data?.emvChipData.orEmpty()
        val answer = BytesUtil.hexString2Bytes(chipData)
        sdk.completeTransaction(answer, answer.size, object : FTPosCallback {
            override fun onResult(code: Int, result: Any?, extra: Any?) {
                inRunning = false
                reply(callBack, code, chipData)
            }
        })
    }

    fun cancelTxn(data: ByteArray) = enqueue {
        MAtmLogger.e(logTag(), "Transaction cancelled after " + data.size + " bytes of card data", null)
        sdk.cancelTransaction()
        inRunning = false
    }

    fun updateFirmware(file: String, callBack: ElraLioCallBack) = enqueue(ACPLHelperCallbackTask(0, this, callBack, file))

    /** The language file that the update screen downloaded into the app's files. */
    fun updateLanguage(activity: Activity, callBack: ElraLioCallBack) = enqueue(MergedRunnables(7, this, activity, callBack))

    fun updateLanguage(file: String, callBack: ElraLioCallBack) = enqueue(ACPLHelperCallbackTask(1, this, callBack, file))

    /** The value of [tag] in the terminal's answer to [tags], or null. */
    private fun info(tags: String, tag: String): ByteArray? = try {
        TLVList.fromBinary(ACPLUtil.getPlaintextData(tags, sdk)).getTLV(tag)?.value
    } catch (e: IndexOutOfBoundsException) {
        MAtmLogger.e(logTag(), "Unreadable terminal information: " + e.message, null)
        null
    }

    /** Country and currency (India, 0356) for the terminal's transactions. */
    private fun setTerminalProperty() {
        val data = TLVList().apply {
            addTLV(TLV.fromData(PaymentTags.TERMINAL_COUNTRY_CODE.tagBytes, INDIA))
            addTLV(TLV.fromData(PaymentTags.TRANSACTION_CURRENCY_CODE.tagBytes, INDIA))
        }.toBinary()
        sdk.setAcquirerData(data, data.size)
    }

    /** A card read: amount in paise as text ("50000"), the transaction and its PIN options. */
    private fun transact(amount: String, data: ByteArray, options: TransactionOptions, callBack: ElraLioCallBack) {
        MAtmLogger.i(logTag(), "Card read for amount $amount", null)
        inRunning = true
        try {
            sdk.startTransaction(data, data.size, options, object : FTPosCallback {
                override fun onResult(code: Int, result: Any?, extra: Any?) {
                    val card = result as? ByteArray ?: ByteArray(0)
                    if (code != 0) {
                        inRunning = false
                        return reply(callBack, code, card)
                    }
                    readCard(TLVList.fromBinary(card))
                    if (maskedCardOnly) {
                        maskedCardOnly = false
                        sdk.cancelTransaction()
                        inRunning = false
                    }
                    reply(callBack, 0, card)
                }
            })
        } catch (e: FTPosException) {
            inRunning = false
            reply(callBack, e.errorCode, e.message.orEmpty())
        }
    }

    /** The card's data into the transaction; the tags that aren't the card's or its PIN are its EMV chip data. */
    private fun readCard(card: TLVList) {
        val txn = MAtmTxnDataSingelton.instance
        val chip = TLVList()
        for (i in 0 until card.size()) {
            val item = card.getTLV(i)
            val digits = BytesUtil.bytes2HexString(item.value).trimEnd('F')
            when (BytesUtil.bytes2HexString(item.tag)) {
                PaymentTags.PAN.tag -> txn.cardNo = digits
                TAG_TRACK2 -> txn.track2Data = digits
                TAG_EXPIRY -> txn.cardExpDate = digits.take(4)
                PaymentTags.PAN_SEQUENCE_NUMBER.tag -> txn.cardSequenceNumber = digits
                TAG_SERVICE_CODE -> txn.serviceCode = digits
                TAG_PIN -> txn.pinData = BytesUtil.bytes2HexString(item.value)
                else -> chip.addTLV(item)
            }
        }
        val number = txn.cardNo.orEmpty()
        txn.maskCardNo = if (number.length > 10) number.take(6) + "X".repeat(number.length - 10) + number.takeLast(4) else number
        if (maskedCardOnly) return
        txn.emvChipData = chip.toString()
        txn.ksn = currentKsn()
        txn.terminalId = getTerminalStringByTag(ACPLConstant.TAG_DEVICE_SERIAL)
    }

    companion object {
        private val INDIA = byteArrayOf(0x03, 0x56)
        private const val TAG_TRACK2 = "57"
        private const val TAG_EXPIRY = "5F24"
        private const val TAG_SERVICE_CODE = "5F30"
        private const val TAG_PIN = "99"

        private val NO_CALLBACK = object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {}
        }

        private val single = ACPLHelper()

        @JvmStatic
        fun getInstance(): ACPLHelper = single

        @JvmStatic
        fun logTag(): String = "ACPLHelper"

        @JvmStatic
        fun getTaskQueue(helper: ACPLHelper): Queue<Runnable> = helper.taskQueue

        @JvmStatic
        fun initDevice(helper: ACPLHelper, callBack: ElraLioCallBack?) = try {
            helper.setTerminalProperty()
            helper.reply(callBack, 0, "")
        } catch (e: FTPosException) {
            helper.reply(callBack, e.errorCode, e.message.orEmpty())
        }

        @JvmStatic
        fun makePayment(helper: ACPLHelper, activity: Activity?, callBack: ElraLioCallBack?) {
            val file = File(activity?.getExternalFilesDir(null), "updates/LanguageUpdated.txt")
            doUpdateLanguageFromFile(helper, file.path, callBack ?: NO_CALLBACK)
        }

        @JvmStatic
        fun storeResult(helper: ACPLHelper, data: Data?, callBack: ElraLioCallBack?) = try {
            helper.sdk.loadDukptKey(BytesUtil.hexString2Bytes(data?.ipek), BytesUtil.hexString2Bytes(data?.iksn))
            helper.reply(callBack, 0, data ?: "")
        } catch (e: FTPosException) {
            helper.reply(callBack, e.errorCode, e.message.orEmpty())
        }

        @JvmStatic
        fun runConnectDevice(helper: ACPLHelper, device: FTBluetoothDevice, callBack: ElraLioCallBack, detail: DeviceDetailModal) =
            helper.sdk.connect(device, RoutedCallback(0, helper, callBack, device, detail))

        @JvmStatic
        fun handlePosResult(
            helper: ACPLHelper, callBack: ElraLioCallBack, device: FTBluetoothDevice,
            detail: DeviceDetailModal, code: Int, result: Int?, extra: Void?
        ) {
            if (code == 0) {
                helper.paired = detail.apply {
                    isPaired = true
                    deviceHandler = device.deviceHandler
                    deviceType = device.deviceType
                }
            }
            helper.reply(callBack, code, detail)
        }

        @JvmStatic
        fun runTxn(txnType: Int, helper: ACPLHelper, callBack: ElraLioCallBack, amount: String) =
            helper.transact(amount, ACPLUtil.getTransactionObj(amount.toLong(), txnType), ACPLUtil.getTransactionOpt(), callBack)

        @JvmStatic
        fun runMSDTxn(txnType: Int, helper: ACPLHelper, callBack: ElraLioCallBack, amount: String) =
            helper.transact(amount, ACPLUtil.getMSDTransactionObj(amount.toLong(), txnType), ACPLUtil.getMSDTransactionOpt(), callBack)

        /** Set PIN's own read takes the new PIN, whatever interaction point its customer screen set again. */
        @JvmStatic
        fun runSetPinTxn(txnType: Int, helper: ACPLHelper, callBack: ElraLioCallBack, amount: String) =
            helper.apply { maskedCardOnly = false }.transact(amount, ACPLUtil.getSetPINTransactionObj(amount.toLong(), txnType), ACPLUtil.getTransactionOptSetPIN(), callBack)

        @JvmStatic
        fun runFallbackTxn(txnType: Int, helper: ACPLHelper, callBack: ElraLioCallBack, amount: String) =
            helper.transact(amount, ACPLUtil.getFallbackTransactionObj(amount.toLong(), txnType), ACPLUtil.getFallbackTransactionOpt(), callBack)

        @JvmStatic
        fun runSetInteractionPointMaskedCardNumber(helper: ACPLHelper) {
            helper.maskedCardOnly = true
        }

        @JvmStatic
        fun runSetEventHandler(helper: ACPLHelper) = helper.sdk.setEventHandler(helper.events)

        @JvmStatic
        fun runSetTerminalProperty(helper: ACPLHelper) = try {
            helper.setTerminalProperty()
        } catch (e: FTPosException) {
            MAtmLogger.e(logTag(), "Terminal property not set: " + e.message, null)
        }

        @JvmStatic
        fun runCloseDevice(helper: ACPLHelper) {
            helper.sdk.disconnect()
            helper.paired = null
            helper.inRunning = false
        }

        @JvmStatic
        fun doUpdateFirmware(helper: ACPLHelper, file: String, callBack: ElraLioCallBack) =
            helper.sdk.updateFirmware(file, helper.resultTo(callBack))

        @JvmStatic
        fun doUpdateLanguageFromFile(helper: ACPLHelper, file: String, callBack: ElraLioCallBack) =
            helper.sdk.updateLanguage(file, helper.resultTo(callBack))
    }

    private fun resultTo(callBack: ElraLioCallBack) = object : FTPosCallback {
        override fun onResult(code: Int, result: Any?, extra: Any?) = reply(callBack, code, result ?: "")
    }
}
