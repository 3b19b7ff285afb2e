package com.pridelor.merchant.utils

/**
 * isSecure() returns the flag fixed per constant: true only for SECURE.
 */
enum class NetworkSecurity(private val isSecure: Boolean) {
    SECURE(true), UNSECURE(false);

    fun isSecure(): Boolean {
        return this.isSecure
    }
}
