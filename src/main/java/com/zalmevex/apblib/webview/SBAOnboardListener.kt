package com.zalmevex.apblib.webview

/**
 * Implemented by the host activity (APBActivity) of the web onboarding screens; the fragments keep
 * it when their activity is one.
 */
interface SBAOnboardListener {
    /** Leaves the web screen for the Google Play recharge flow. */
    fun onGooglePlayRecharge()
}
