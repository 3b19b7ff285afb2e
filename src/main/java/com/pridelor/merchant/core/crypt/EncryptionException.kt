package com.pridelor.merchant.core.crypt

/**
 * Thrown when a request payload cannot be encrypted; it carries the failure's message and cause.
 */
class EncryptionException(message: String?, cause: Throwable?) : Exception(message, cause)
