package app.elralio.register

import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp

/**
 * Not wrapped in safeApiCall, so exceptions from sendOtp reach the caller.
 */
suspend fun sendOtpCall(repo: RegisterDeviceRepoImp, data: String): Any? {
    val apiService = repo.getApiService()
    val map = repo.getHeaderMap()
    val request = repo.getOtpRequest(data)
    return apiService.sendOtp(map,request)
}
