/*
 * Posts updated receipt text for a request, with the same requestId feeding both the session
 * headers and the receipt body.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp

internal class PostUpdateReceiptCall(
    private val repository: MAtmTxnRepositoryImp,
    private val requestId: String,
    private val receiptText: String
) {
    suspend operator fun invoke() =
        repository.apiService.postUpdateReceipt(
            repository.getSessionHeaderMap(requestId),
            repository.getUpdateReceipt(requestId, receiptText)
        )
}
