package app.elralio.register

import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp

/**
 * A suspend lambda, so it can be passed to safeApiCall; token goes into both the headers and the
 * request body.
 */
class VerifyOtpCall(
    private val repo: RegisterDeviceRepoImp,
    private val token: String,
    private val otp: String,
    private val requestId: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return repo.apiService.verifyOtp(
            repo.getVerifyHeaderMap(token),
            repo.getVerifyOtpRequest(otp, requestId, token)
        )
    }
}
