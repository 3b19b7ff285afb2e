package com.zenlevex.epaypos.sdk.api

/**
 * STAND-IN for the card-terminal SDK's command interface (the ePayPos SDK is not served here):
 * only the commands that the app calls. Each takes TLV bytes and their length, and a failed
 * command throws FTPosException.
 */
interface IFTePayPosSdkInterface {
    @Throws(FTPosException::class)
    fun getTerminalInfo(tags: ByteArray, length: Int): ByteArray

    @Throws(FTPosException::class)
    fun setAcquirerData(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun addAppParameters(data: ByteArray, length: Int, kernel: Int)

    @Throws(FTPosException::class)
    fun addCAPubKey(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun addDRL(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun addPRMacq(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun setCRL(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun setExceptionList(data: ByteArray, length: Int)

    @Throws(FTPosException::class)
    fun setTermTransLogTemplate(data: ByteArray, length: Int)
}
