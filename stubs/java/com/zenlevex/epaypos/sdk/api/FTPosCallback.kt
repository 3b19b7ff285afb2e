package com.zenlevex.epaypos.sdk.api

/**
 * STAND-IN for the card-terminal SDK's result callback (the ePayPos SDK is not served here): a
 * result code (0 is success) and up to two result objects.
 */
interface FTPosCallback {
    fun onResult(code: Int, result: Any?, extra: Any?)
}
