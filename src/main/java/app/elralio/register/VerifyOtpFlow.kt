package app.elralio.register

import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

class VerifyOtpFlow(
    private val repo: RegisterDeviceRepoImp,
    private val deviceId: String,
    private val otp: String,
    private val requestId: String
) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        // deviceId is passed as the token argument of VerifyOtpCall; each collect emits exactly
        // one value.
        collector.emit(
            repo.safeApiCall(VerifyOtpCall(repo, deviceId, otp, requestId))
        )
    }
}
