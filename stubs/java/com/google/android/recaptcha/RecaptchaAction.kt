package com.google.android.recaptcha

/**
 * STAND-IN for reCAPTCHA Enterprise's action names (see Recaptcha).
 */
class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val SIGNUP = RecaptchaAction("signup")
    }
}
