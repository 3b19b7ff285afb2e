package com.ralbevex.onboarding.ui

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from creation, so while registered it takes back presses that would otherwise navigate
 * back.
 */
class EnterOtpBackCallback : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Consumes the back press without doing anything.
    }
}
