/*
 * Fetches receipt data by running FetchReceiptBlock, given this repo and the request id, as a cold
 * flow on the IO dispatcher; the work starts only when the flow is collected.
 */
package com.garnerex.aeps.feature.elralio.repository.print

import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import printflow.FetchReceiptBlock

class MAtmPrintRepoImp : BaseMAtmRepo(), MAtmPrintRepo {

    override suspend fun getReceiptData(requestId: String): Flow<*> {
        return flow(
            FetchReceiptBlock(
                repo = this,
                requestId = requestId
            )
        ).flowOn(coroutineDispatcherProvider.io)
    }

}
