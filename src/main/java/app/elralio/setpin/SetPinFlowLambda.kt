/*
 * Wraps setPinCallLambda in the repository's safeApiCall and emits the returned value once to the
 * flow collector.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun setPinFlowLambda(
    collector: FlowCollector<Any>,
    repo: SetPINRepoImp,
    imei: String,
) {
    val result = repo.safeApiCall({
        setPinCallLambda(repo, imei)
    })
    collector.emit(result)
}
