/*
 * Contract for fetching one transaction's receipt data, by request id, as a flow.
 */
package com.garnerex.aeps.feature.elralio.repository.print

import kotlinx.coroutines.flow.Flow

interface MAtmPrintRepo {
    suspend fun getReceiptData(requestId: String): Flow<*>
}
