package com.zenlevex.epaypos.sdk.api

/**
 * STAND-IN for the card-terminal SDK's error (the ePayPos SDK is not served here): the SDK's
 * error code and its message.
 */
class FTPosException(val errorCode: Int, message: String?) : Exception(message)
