/*
 * Wraps customerValidateLambda in the repository's safeApiCall and emits the returned value once
 * to the flow collector.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun customerFlowLambda(
    collector: FlowCollector<Any>,
    repo: SetPINRepoImp,
    customerId: String,
    mobileNumber: String,
) {
    val result = repo.safeApiCall({
        customerValidateLambda(repo, customerId, mobileNumber)
    })
    collector.emit(result)
}
