package app.elralio.register

import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import retrofit2.Response

/**
 * A suspend lambda, so it can be passed to safeApiCall; token goes into both the headers and the
 * request body, requestId into the headers.
 */
class VerifyOtpCall(
    private val repo: RegisterDeviceRepoImp,
    private val mobile: String,
    private val otp: String,
    private val token: String,
    private val requestId: String
) : suspend () -> Response<OtpResponse> {
    override suspend fun invoke(): Response<OtpResponse> {
        return repo.apiService.verifyOtp(
            repo.getVerifyHeaderMap(token, requestId),
            repo.getVerifyOtpRequest(mobile, otp, token)
        )
    }
}
