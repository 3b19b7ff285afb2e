/*
 * Exposes OTP send and verify for two-factor authentication as cold flows of untyped results, each
 * running on the IO dispatcher supplied by the base repository.
 */
package com.garnerex.aeps.feature.elralio.repository.twofactorauth

import auth.otp.SendOtpCollectLambda
import auth.otp.VerifyOtpCollectLambda
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import com.garnerex.aeps.feature.elralio.repository.devicelist.otp.OtpRepo
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MAtmTwoFactorAuthRepoImp : BaseMAtmRepo(), OtpRepo {
    /**
     * Nothing runs until the flow is collected; the lambda receives the flow's collector and this
     * repository, and any emission happens on the IO dispatcher.
     */
    override suspend fun sendOtp(mobile: String) = flow<Any?> {
        SendOtpCollectLambda(this, this@MAtmTwoFactorAuthRepoImp, mobile)
    }.flowOn(coroutineDispatcherProvider.io)

    override suspend fun verifyOtp(mobile: String, otp: String, token: String, requestId: String) =
        flow<Any?> {
            VerifyOtpCollectLambda(this, this@MAtmTwoFactorAuthRepoImp, mobile, otp, token, requestId)
        }.flowOn(coroutineDispatcherProvider.io)
}
