package com.zenlevex.epaypos.sdk

import com.garnerex.aeps.feature.elralio.acpl.constants.ACPLConstant
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList
import com.zenlevex.epaypos.sdk.api.FTPosCallback
import com.zenlevex.epaypos.sdk.api.FTPosException
import com.zenlevex.epaypos.sdk.api.IFTePayPosSdkInterface
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import com.zenlevex.epaypos.sdk.bean.TransactionOptions
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * STAND-IN for the ePayPos card terminal (micro-ATM) and its SDK, a Bluetooth device that isn't
 * here: the SDK's commands answered by one terminal that a test switches on beside the phone
 * ([attach]: its MAC, name, serial number). A scan finds it, a connect pairs it; it gives its
 * details, takes the bank's DUKPT key and the acquirer's data, reads the card [insert]ed in it
 * with the PIN keyed on it (the PIN in the clear, as BCD in tag 99: this terminal encrypts
 * nothing), and takes the card write. Without an attached and connected terminal each command
 * fails as the SDK does (a scan finds nothing).
 */
object EPayPosTerminal : IFTePayPosSdkInterface {
    const val MODEL = "EPOS600"
    const val SDK_VERSION = "1.0.0"

    /** The SDK's error codes; the event codes are the app's (1012 a card inserted). */
    const val NOT_CONNECTED = 0x0101
    const val NOT_FOUND = 0x0102
    const val NO_KEY = 0x0103
    const val BAD_DATA = 0x0104
    const val NO_TRANSACTION = 0x0105
    const val NO_FILE = 0x0106
    /** No card was presented before the terminal's wait ended. */
    const val CARD_TIMEOUT = -1111
    const val CARD_INSERTED = 1012

    /**
     * A terminal within reach: its Bluetooth MAC and name, serial number, battery (per cent) and versions by type
     * (firmware 1, hardware 3, boot loader 4, Bluetooth 18); the key pair it makes, the key and data it is given.
     */
    class Terminal(val mac: String, val name: String, val serial: String, val battery: Int = 90,
                   val versions: Map<Int, String> = mapOf(1 to "1.0.0", 3 to "1.0", 4 to "1.0", 18 to "4.2")) {
        val publicKey: ByteArray = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public.encoded
        var ipek: ByteArray? = null
        var ksn: ByteArray? = null
        var acquirerData = TLVList()
    }

    /** A bank customer's card (its number, expiry YYMM) and the PIN its holder keys on the terminal. */
    class Card(val number: String, val pin: String, val expiry: String = "3012")

    @Volatile private var nearby: Terminal? = null
    @Volatile private var inserted: Card? = null
    @Volatile private var connected: Terminal? = null
    private var events: FTPosCallback? = null
    private var transaction: TLVList? = null

    /** A terminal switched on within reach. */
    @JvmStatic
    fun attach(terminal: Terminal) {
        nearby = terminal
    }

    /** A card put in the terminal. */
    @JvmStatic
    fun insert(card: Card) {
        inserted = card
    }

    /** The terminal taken away again (this object outlives a test). */
    @JvmStatic
    fun detach() {
        nearby = null
        inserted = null
        connected = null
        transaction = null
    }

    private fun terminal(): Terminal = connected ?: throw FTPosException(NOT_CONNECTED, "No terminal connected")

    private fun tlv(tag: String, value: ByteArray) = TLV.fromData(BytesUtil.hexString2Bytes(tag), value)

    /** Digits as BCD, an odd count padded with F. */
    private fun bcd(digits: String) = BytesUtil.hexString2Bytes(if (digits.length % 2 == 1) digits + "F" else digits)

    override fun setEventHandler(callback: FTPosCallback?) {
        events = callback
    }

    override fun startScan(timeout: Int, callback: FTPosCallback) {
        nearby?.let { callback.onResult(0, null, FTBluetoothDevice(it.mac, it.name, MODEL, it.mac.hashCode().toLong(), 1)) }
    }

    override fun connect(device: FTBluetoothDevice, callback: FTPosCallback) {
        val terminal = nearby?.takeIf { it.mac == device.deviceMac } ?: return callback.onResult(NOT_FOUND, null, null)
        connected = terminal
        callback.onResult(0, null, null)
    }

    override fun disconnect() {
        connected = null
        transaction = null
    }

    override fun getTerminalInfo(tags: ByteArray, length: Int): ByteArray {
        val terminal = terminal()
        val answer = TLVList()
        for (tag in TLVList.tagsFromBinary(tags.copyOf(length))) {
            val value = when (tag) {
                ACPLConstant.TAG_BT_NAME -> terminal.name.toByteArray()
                ACPLConstant.BLUE_TOOTH_MAC -> terminal.mac.toByteArray()
                ACPLConstant.TAG_DEVICE_SERIAL -> terminal.serial.toByteArray()
                ACPLConstant.TAG_TERMINAL_POWER -> byteArrayOf(terminal.battery.toByte())
                ACPLConstant.TAG_RSA_PUBLIC_KEY -> terminal.publicKey
                ACPLConstant.TAG_KSN -> terminal.ksn
                else -> terminal.acquirerData.getTLV(tag)?.value
            }
            value?.let { answer.addTLV(tlv(tag, it)) }
        }
        return answer.toBinary()
    }

    override fun getVersion(type: Int): String = when (type) {
        0 -> SDK_VERSION
        else -> terminal().versions[type] ?: throw FTPosException(BAD_DATA, "No version of type $type")
    }

    override fun setAcquirerData(data: ByteArray, length: Int) {
        val terminal = terminal()
        terminal.acquirerData = try {
            TLVList.fromBinary(data.copyOf(length))
        } catch (e: IndexOutOfBoundsException) {
            throw FTPosException(BAD_DATA, e.message)
        }
    }

    override fun loadDukptKey(ipek: ByteArray, ksn: ByteArray) {
        val terminal = terminal()
        if (ipek.size != 16 || ksn.size != 10) throw FTPosException(BAD_DATA, "A DUKPT key is 16 bytes and its KSN 10")
        terminal.ipek = ipek
        terminal.ksn = ksn
    }

    override fun startTransaction(data: ByteArray, length: Int, options: TransactionOptions, callback: FTPosCallback) {
        val terminal = connected ?: return callback.onResult(NOT_CONNECTED, "No terminal connected", null)
        val ksn = terminal.ksn ?: return callback.onResult(NO_KEY, "No PIN key loaded", null)
        val request = try {
            TLVList.fromBinary(data.copyOf(length))
        } catch (e: IndexOutOfBoundsException) {
            return callback.onResult(BAD_DATA, e.message, null)
        }
        val card = inserted ?: return callback.onResult(CARD_TIMEOUT, "No card presented", null)
        events?.onResult(CARD_INSERTED, "Card inserted", null)
        // each PIN entry takes the next DUKPT key: the KSN's counter goes up
        val next = BigInteger(1, ksn).add(BigInteger.ONE).toByteArray()
        terminal.ksn = ByteArray(ksn.size) { next.getOrElse(next.size - ksn.size + it) { 0 } }
        val read = TLVList().apply {
            addTLV(tlv("5A", bcd(card.number)))
            addTLV(tlv("57", BytesUtil.hexString2Bytes((card.number + "D" + card.expiry + "2210000").let { if (it.length % 2 == 1) it + "F" else it })))
            addTLV(tlv("5F24", bcd(card.expiry + "31")))
            addTLV(tlv("5F34", byteArrayOf(1)))
            addTLV(tlv("5F30", bcd("0221")))
            addTLV(tlv("99", bcd(card.pin)))
            for (tag in listOf("9C", "9F02")) request.getTLV(tag)?.let { addTLV(it) }
            for (tag in listOf("9F1A", "5F2A")) terminal.acquirerData.getTLV(tag)?.let { addTLV(it) }
            addTLV(tlv("9A", bcd(SimpleDateFormat("yyMMdd", Locale.ROOT).format(Date()))))
            addTLV(tlv("9F37", ByteArray(4).also { SecureRandom().nextBytes(it) }))
        }
        transaction = read
        callback.onResult(0, read.toBinary(), null)
    }

    override fun completeTransaction(data: ByteArray, length: Int, callback: FTPosCallback) {
        if (connected == null) return callback.onResult(NOT_CONNECTED, "No terminal connected", null)
        if (transaction == null) return callback.onResult(NO_TRANSACTION, "No transaction open", null)
        try {
            TLVList.fromBinary(data.copyOf(length))
        } catch (e: IndexOutOfBoundsException) {
            return callback.onResult(BAD_DATA, e.message, null)
        }
        transaction = null
        callback.onResult(0, "Card written", null)
    }

    override fun cancelTransaction() {
        transaction = null
    }

    override fun updateFirmware(path: String, callback: FTPosCallback) = install(path, callback)

    override fun updateLanguage(path: String, callback: FTPosCallback) = install(path, callback)

    /** The terminal takes a file that is there (what it holds isn't looked into). */
    private fun install(path: String, callback: FTPosCallback) {
        if (connected == null) return callback.onResult(NOT_CONNECTED, "No terminal connected", null)
        if (!File(path).isFile) return callback.onResult(NO_FILE, "No file at $path", null)
        callback.onResult(0, path, null)
    }
}
