/*
 * Sends the PIN request, which the repository builds from the reference, value and scope, with
 * session headers, and returns the API response as is.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp

internal class PostMPinCall(
    private val repository: MAtmTxnRepositoryImp,
    private val pinReference: String,
    private val pinValue: String,
    private val mPinScope: MPinScope
) {
    suspend operator fun invoke() =
        repository.apiService.postMPin(
            repository.getSessionHeaderMap(),
            repository.getMPinRequest(pinReference, pinValue, mPinScope)
        )
}
