/*
 * Posts the sale, turning the shared transaction singleton into the request body and using headers
 * that the caller supplies rather than building them here.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import com.garnerex.aeps.feature.elralio.others.extension.toTxnRequest

internal class PostSaleCall(
    private val repository: MAtmTxnRepositoryImp,
    private val headerMap: Map<String, String>,
) {
    suspend operator fun invoke() =
        repository.apiService.postSale(
            headerMap, MAtmTxnDataSingelton.instance.toTxnRequest()
        )
}
