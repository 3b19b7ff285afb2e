package com.zalmevex.apblib.util

open class InternetConnectivityLiveData {

    /**
     * Each constant carries its flag, so callers test isSecure directly.
     */
    enum class NetworkSecurity(val isSecure: Boolean) {
        SECURE(true), UNSECURE(false)
    }
}
