package auth.otp

import com.garnerex.aeps.feature.elralio.repository.twofactorauth.MAtmTwoFactorAuthRepoImp

import kotlinx.coroutines.flow.FlowCollector

suspend fun VerifyOtpCollectLambda(collector: FlowCollector<Any?>, repo: MAtmTwoFactorAuthRepoImp, sessionId: String, token: String, otp: String, referenceId: String) {
    // The session id goes both into the verify headers, with the token, and into the request body,
    // with the OTP and reference id.
    val result = repo.safeApiCall {
        repo.apiService.verifyOtp(
            repo.getVerifyHeaderMap(sessionId, token),
            repo.getVerifyOtpRequest(otp, referenceId, sessionId)
        )
    }

    collector.emit(result)
}
