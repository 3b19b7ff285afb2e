/*
 * Each collect builds a fresh VerifyOtpCall from the stored mobile, otp, token and requestId and
 * emits what repo.safeApiCall returns for it, so repeated collects resend the request.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

class VerifyOtpFlow(
    private val repo: RegisterDeviceRepoImp,
    private val mobile: String,
    private val otp: String,
    private val token: String,
    private val requestId: String
) {
    suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect emits exactly one value.
        collector.emit(
            repo.safeApiCall(VerifyOtpCall(repo, mobile, otp, token, requestId))
        )
    }
}
