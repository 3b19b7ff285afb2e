/*
 * Suspending call that sends the repository's session headers and a request id to
 * enquireAboutTransaction and returns the raw result.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp

class EnquireTransactionRequest(
    private val repo: MAtmTxnRepositoryImp,
    private val requestId: String
) {
    suspend fun execute(): Any? {
        val api = repo.apiService
        val header = repo.getSessionHeaderMap()
        return api.enquireAboutTransaction(header, requestId)
    }
}
