package auth.otp

import com.garnerex.aeps.feature.elralio.repository.twofactorauth.MAtmTwoFactorAuthRepoImp

import kotlinx.coroutines.flow.FlowCollector

suspend fun VerifyOtpCollectLambda(collector: FlowCollector<Any?>, repo: MAtmTwoFactorAuthRepoImp, mobile: String, otp: String, token: String, requestId: String) {
    // The token goes both into the verify headers, with the request id, and into the request body,
    // with the mobile number and OTP.
    val result = repo.safeApiCall {
        repo.apiService.verifyOtp(
            repo.getVerifyHeaderMap(token, requestId),
            repo.getVerifyOtpRequest(mobile, otp, token)
        )
    }

    collector.emit(result)
}
