package com.garnerex.aeps.feature.elralio.view.twofactor

internal suspend fun MAtmTwoFactorAuthViewModel.verifyOtpCoroutine(
    mobile: String,
    otp: String,
    requestId: String,
) {
    // Verification needs a stored token; without one nothing is sent.
    val token = this.token ?: return
    repo
        .verifyOtp(mobile, otp, token, requestId)
        .collect(TwoFactorResponseCollector(this, 1))
}
