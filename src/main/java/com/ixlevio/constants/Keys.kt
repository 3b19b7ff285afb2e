/*
 * Supplies credentials and public keys from the native library apbl-ranger-module, which init
 * loads when the object is first used, before any external function runs. Passwords come from
 * native code in stored form and are passed through KuaOnBoardingData.decrypt before being
 * returned. Usernames and keys are returned exactly as the native code gives them.
 */
package com.ixlevio.constants

import app.auth.session.KuaOnBoardingData

object Keys {
    init {
        System.loadLibrary("apbl-ranger-module")
    }

    private external fun promoterBasicAuthPasswordE(): String

    external fun promoterBasicAuthUsername(): String

    private external fun fseBasicAuthPasswordE(): String

    external fun fseBasicAuthUsername(): String

    private external fun docBasicAuthPasswordE(): String

    external fun docBasicAuthUsername(): String

    external fun promoterPublicKey(): String

    external fun caMobilePublicKey(): String

    external fun caPublicKey(): String

    external fun caCharsKey(): String

    fun getPromoterBasicAuthPassword(): String {
        return KuaOnBoardingData.decrypt(promoterBasicAuthPasswordE())
    }

    fun getFseBasicAuthPassword(): String {
        return KuaOnBoardingData.decrypt(fseBasicAuthPasswordE())
    }

    fun getDocBasicAuthPassword(): String {
        return KuaOnBoardingData.decrypt(docBasicAuthPasswordE())
    }
}
