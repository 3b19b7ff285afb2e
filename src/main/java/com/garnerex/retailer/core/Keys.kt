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
    external fun loadCashProdSalt(): String
    external fun loadCashSitSalt(): String
    external fun matmProdClientId(): String
    external fun matmSitClientId(): String
    external fun matmProdClientSecret(): String
    external fun matmSitClientSecret(): String
    external fun matmProdAuthServiceId(): String
    external fun matmSitAuthServiceId(): String
    external fun matmProdServiceId(): String
    external fun matmSitServiceId(): String
    external fun matmProdSalt(): String
    external fun matmProdSaltKey(): String
    external fun matmSaltKey(): String
    external fun matmSitSaltKeyE(): String

    companion object {
        init {
            System.loadLibrary("apbl-retailer-module")
        }

        @JvmField
        val instance = Keys()

        fun getApiKey(): String = instance.getApiKey()

        // The load-cash (add money) service credentials and salts, for production and for SIT.
        fun loadCashProdClientId(): String = instance.loadCashProdClientId()
        fun loadCashSitClientId(): String = instance.loadCashSitClientId()
        fun loadCashProdSecret(): String = instance.loadCashProdSecret()
        fun loadCashSitSecret(): String = instance.loadCashSitSecret()
        fun loadCashProdAuthServiceId(): String = instance.loadCashProdAuthServiceId()
        fun loadCashSITAuthServiceId(): String = instance.loadCashSITAuthServiceId()
        fun loadCashProdSalt(): String = instance.loadCashProdSalt()
        fun loadCashSitSalt(): String = instance.loadCashSitSalt()

        // The micro-ATM (mATM) service credentials and salts, for production and for SIT.
        fun matmProdClientId(): String = instance.matmProdClientId()
        fun matmSitClientId(): String = instance.matmSitClientId()
        fun matmProdClientSecret(): String = instance.matmProdClientSecret()
        fun matmSitClientSecret(): String = instance.matmSitClientSecret()
        fun matmProdAuthServiceId(): String = instance.matmProdAuthServiceId()
        fun matmSitAuthServiceId(): String = instance.matmSitAuthServiceId()
        fun matmProdServiceId(): String = instance.matmProdServiceId()
        fun matmSitServiceId(): String = instance.matmSitServiceId()
        fun matmProdSalt(): String = instance.matmProdSalt()
        fun matmProdSaltKey(): String = instance.matmProdSaltKey()
        fun matmSaltKey(): String = instance.matmSaltKey()
        fun matmSitSaltKeyE(): String = instance.matmSitSaltKeyE()
    }
}
