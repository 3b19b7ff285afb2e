package printflow

import com.garnerex.aeps.feature.elralio.repository.print.MAtmPrintRepoImp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of MAtmPrintRepoImp.getReceiptData: fetches the receipt of one transaction with the
 * session headers and emits the result once.
 */
class FetchReceiptBlock(
    private val repo: MAtmPrintRepoImp,
    private val requestId: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repo.safeApiCall {
            repo.apiService.getPrintReceiptData(repo.getSessionHeaderMap(), requestId)
        })
    }
}
