/*
 * Requests terminal details with the repository's general header map, not the session headers.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp

internal class TerminalDetailsCall(val repository: MAtmTxnRepositoryImp) {
    suspend operator fun invoke() = repository.apiService.getTerminalDetails(repository.getHeaderMap())
}
