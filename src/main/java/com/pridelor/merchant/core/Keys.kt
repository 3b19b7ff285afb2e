/*
 * Loads the native library in the object's init block, which runs on first use, then exposes
 * string-returning native functions, so the library is always loaded before any of them is called.
 */
package com.pridelor.merchant.core

object Keys {
    init {
        System.loadLibrary("apbl-merchant-module")
    }

    external fun bbpsTxnSaltProd(): String
    external fun bbpsTxnSaltSit(): String
    external fun caSaltProd(): String
    external fun caSaltSIT(): String
    external fun shaSecretKey(): String
    external fun shaKey(): String
    external fun shaOldKey(): String
    external fun cypherKey(): String
    external fun aes128BitKey(): String
    external fun caCharsKey(): String
    external fun caPublicKey(): String
    external fun youTubeId(): String
    external fun apiKeyYouTube(): String
}
