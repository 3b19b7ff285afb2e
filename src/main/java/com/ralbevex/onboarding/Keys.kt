/*
 * Loads a native library on first use and returns four strings from it.
 */
package com.ralbevex.onboarding

object Keys {
    init {
        System.loadLibrary("apbl-onb-module")
    }
    external fun captchaKey(): String
    external fun debugCaptchaKey(): String
    external fun saltKey(): String
    external fun  cryptKey(): String
}
