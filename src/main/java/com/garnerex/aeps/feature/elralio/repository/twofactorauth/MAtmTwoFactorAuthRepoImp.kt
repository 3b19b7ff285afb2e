package com.garnerex.aeps.feature.elralio.repository.twofactorauth

import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import com.garnerex.aeps.feature.elralio.repository.devicelist.otp.OtpRepo
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MAtmTwoFactorAuthRepoImp : BaseMAtmRepo(), OtpRepo {
    /**
     * Cold flow: the OTP request runs only when collected, emits one result and runs on the IO
     * dispatcher.
     */
    override suspend fun sendOtp(mobile: String) = flow {
        emit(getSendOtp(mobile))
    }.flowOn(coroutineDispatcherProvider.io)

    override suspend fun verifyOtp(mobile: String, otp: String, token: String, requestId: String) =
        flow {
            // The explicit receiver binds getVerifyOTP to the repository rather than the flow
            // collector. Note that token and requestId come first here.
            with(this@MAtmTwoFactorAuthRepoImp) {
                emit(getVerifyOTP(token, requestId, mobile, otp))
            }
        }.flowOn(coroutineDispatcherProvider.io)
}
