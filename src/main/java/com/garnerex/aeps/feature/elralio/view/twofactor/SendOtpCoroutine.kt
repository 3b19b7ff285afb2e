/*
 * Collects the repository's send-OTP flow for the number through a collector tied to this view
 * model.
 */
package com.garnerex.aeps.feature.elralio.view.twofactor

internal suspend fun MAtmTwoFactorAuthViewModel.sendOtpCoroutine(mobileNo: String) {
    repo.sendOtp(mobileNo).collect(TwoFactorResponseCollector(this, 0))
}
