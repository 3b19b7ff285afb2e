package com.garnerex.retailer.core

/**
 * The retailer module's keys, supplied by its native library like the other Keys objects; its callers reach
 * them through the shared instance, and the API key also through the companion.
 */
class Keys {
    external fun getSalt(): String
    external fun getApiKey(): String
    external fun getGcmIv(): String

    companion object {
        init {
            System.loadLibrary("apbl-retailer-module")
        }

        @JvmField
        val instance = Keys()

        fun getApiKey(): String = instance.getApiKey()
    }
}
