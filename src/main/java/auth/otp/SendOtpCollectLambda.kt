/*
 * Sends an OTP for the mobile number through the repository's API service inside its safeApiCall
 * wrapper, then emits that call's result to the collector.
 */
package auth.otp

import com.garnerex.aeps.feature.elralio.repository.twofactorauth.MAtmTwoFactorAuthRepoImp

import kotlinx.coroutines.flow.FlowCollector

suspend fun SendOtpCollectLambda(collector: FlowCollector<Any?>, repo: MAtmTwoFactorAuthRepoImp, mobileNumber: String) {
    val result = repo.safeApiCall {
        repo.apiService.sendOtp(repo.getHeaderMap(), repo.getOtpRequest(mobileNumber))
    }

    collector.emit(result)
}
