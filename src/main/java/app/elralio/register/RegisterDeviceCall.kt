/*
 * Runs sendOtpCall(repo, deviceId) through repo.safeApiCall and emits its single result to the
 * given collector.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

class RegisterDeviceCall(private val repo: RegisterDeviceRepoImp, private val deviceId: String) {
    suspend fun collect(collector: FlowCollector<Any>) {
        collector.emit(repo.safeApiCall { sendOtpCall(repo, deviceId) })
    }
}
