package com.ralbevex.onboarding

/**
 * Told when an onboarding request finds the user's token session expired.
 */
interface OnboardSsnEprListener {
    fun onTokenSessionExpire()
}
