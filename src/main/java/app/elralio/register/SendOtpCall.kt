/*
 * Sends an OTP request built from data under the plain header map and returns the raw Retrofit
 * response, with no safeApiCall wrapping.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import retrofit2.Response

suspend fun sendOtpCall(repo: RegisterDeviceRepoImp, data: String): Response<OtpResponse> {
    val apiService = repo.apiService
    val map = repo.getHeaderMap()
    val request = repo.getOtpRequest(data)
    return apiService.sendOtp(map,request)
}
