package com.zenlevex.epaypos.sdk.bean

/**
 * STAND-IN for the card-terminal SDK's transaction options (the ePayPos SDK is not served here):
 * holds the PIN and magnetic-stripe settings that the app sets.
 */
class TransactionOptions {
    private var pinEncKeyType: Byte = 0
    private var pinEncKeyIndex: ByteArray = ByteArray(0)
    private var workingKeyAlg: Byte = 0
    private var pinBlockFormat: Byte = 0
    private var magTransServiceCodeProcess: Byte = 0
    private var pinPolicy: ByteArray = ByteArray(0)
    private var pinLen: ByteArray = ByteArray(0)
    private var fallbackFlag: Byte = 0
    private var magTransOnlinePIN: Byte = 0

    fun setPINEncKeyType(value: Byte) { pinEncKeyType = value }
    fun setPINEncKeyIndex(value: ByteArray) { pinEncKeyIndex = value }
    fun setWorkingKeyAlg(value: Byte) { workingKeyAlg = value }
    fun setPINBlockFormat(value: Byte) { pinBlockFormat = value }
    fun setMagTransServiceCodeProcess(value: Byte) { magTransServiceCodeProcess = value }
    fun setPINPolicy(value: ByteArray) { pinPolicy = value }
    fun setPINLen(value: ByteArray) { pinLen = value }
    fun setFallbackFlag(value: Byte) { fallbackFlag = value }
    fun setMagTransOnlinePIN(value: Byte) { magTransOnlinePIN = value }
}
