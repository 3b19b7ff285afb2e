/*
 * Wraps biometricValidateLambda in the repository's safeApiCall and emits whatever that returns,
 * typed as Any, to the given flow collector.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.garnerex.core.biometric.pidblock.PIDDataClass
import kotlinx.coroutines.flow.FlowCollector

suspend fun biometricFlowLambda(
    collector: FlowCollector<Any>,
    repo: SetPINRepoImp,
    pidData: PIDDataClass,
    deviceId: String,
    pinValue: String,
    sessionToken: String,
) {
    val result = repo.safeApiCall({
        biometricValidateLambda(repo, pidData, deviceId, pinValue, sessionToken)
    })
    // Emits exactly once per call.
    collector.emit(result)
}
