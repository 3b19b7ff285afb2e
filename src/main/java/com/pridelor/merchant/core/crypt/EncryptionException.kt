package com.pridelor.merchant.core.crypt

/**
 * Carries no message or cause; the exception type alone is the signal.
 */
class EncryptionException : Exception()
