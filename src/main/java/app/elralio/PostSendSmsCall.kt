/*
 * Sends SMS text through the API, building session headers with a fresh random UUID on each
 * invocation.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import java.util.UUID

internal class PostSendSmsCall(
    private val repository: MAtmTxnRepositoryImp, private val smsText: String
) {
    suspend operator fun invoke() =
        repository.apiService.postSendSMS(
            repository.getSessionHeaderMap(UUID.randomUUID().toString()),
            repository.getSMSRequest(smsText)
        )
}
