package com.garnerex.retailer.core

/**
 * The retailer module's keys, supplied by its native library like the other Keys objects; its callers reach
 * them through the shared instance, and the API key also through the companion.
 */
class Keys {
    external fun getSalt(): String
    external fun getApiKey(): String
    external fun getGcmIv(): String
    external fun loadCashProdClientId(): String
    external fun loadCashSitClientId(): String
    external fun loadCashProdSecret(): String
    external fun loadCashSitSecret(): String
    external fun loadCashProdAuthServiceId(): String
    external fun loadCashSITAuthServiceId(): String

    companion object {
        init {
            System.loadLibrary("apbl-retailer-module")
        }

        @JvmField
        val instance = Keys()

        fun getApiKey(): String = instance.getApiKey()

        // The load-cash (add money) service credentials, for production and for SIT.
        fun loadCashProdClientId(): String = instance.loadCashProdClientId()
        fun loadCashSitClientId(): String = instance.loadCashSitClientId()
        fun loadCashProdSecret(): String = instance.loadCashProdSecret()
        fun loadCashSitSecret(): String = instance.loadCashSitSecret()
        fun loadCashProdAuthServiceId(): String = instance.loadCashProdAuthServiceId()
        fun loadCashSITAuthServiceId(): String = instance.loadCashSITAuthServiceId()
    }
}
