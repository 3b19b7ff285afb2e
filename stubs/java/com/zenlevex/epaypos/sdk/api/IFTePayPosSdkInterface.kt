package com.zenlevex.epaypos.sdk.api

import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import com.zenlevex.epaypos.sdk.bean.TransactionOptions

/**
 * STAND-IN for the card-terminal SDK's command interface (the ePayPos SDK is not served here):
 * only the commands that the app calls. Data goes in and out as TLV bytes (with their length);
 * a failed command throws FTPosException, or answers its callback with a non-zero code.
 */
interface IFTePayPosSdkInterface {
    /** The terminal's events (a card inserted, removed, ...) as onResult(event, message, null); null stops them. */
    fun setEventHandler(callback: FTPosCallback?)

    /** Looks for terminals for timeout ms: onResult(0, null, device) for each one found. */
    fun startScan(timeout: Int, callback: FTPosCallback)

    /** Pairs with a terminal that a scan found: onResult(0, null, null), else onResult(error, null, null). */
    fun connect(device: FTBluetoothDevice, callback: FTPosCallback)

    fun disconnect()

    /** The values of the tags asked (tags one after another) as TLV items; a tag the terminal lacks is left out. */
    @Throws(FTPosException::class)
    fun getTerminalInfo(tags: ByteArray, length: Int): ByteArray

    /** A version by its type (0 the SDK's; the others the terminal's). */
    @Throws(FTPosException::class)
    fun getVersion(type: Int): String

    /** The acquirer's terminal data (TLV: country and currency codes, ...) that transactions use. */
    @Throws(FTPosException::class)
    fun setAcquirerData(data: ByteArray, length: Int)

    /** The PIN key: a DUKPT initial key (16 bytes) and its key serial number (10 bytes). */
    @Throws(FTPosException::class)
    fun loadDukptKey(ipek: ByteArray, ksn: ByteArray)

    /**
     * Reads a card for the transaction (TLV: 9C type, 9F02 amount, 1F01 card interfaces allowed) and its PIN as
     * the options say: onResult(0, the card's data as TLV, null), else onResult(error, message, null).
     */
    fun startTransaction(data: ByteArray, length: Int, options: TransactionOptions, callback: FTPosCallback)

    /** Writes the issuer's answer (TLV) to the card and ends the transaction: onResult(0 or error, message, null). */
    fun completeTransaction(data: ByteArray, length: Int, callback: FTPosCallback)

    fun cancelTransaction()

    /** Installs the firmware or language file at the path: onResult(0 or error, message, null). */
    fun updateFirmware(path: String, callback: FTPosCallback)

    fun updateLanguage(path: String, callback: FTPosCallback)
}
