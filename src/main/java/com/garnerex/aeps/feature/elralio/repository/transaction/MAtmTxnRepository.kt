/*
 * Declares the suspend calls for a card transaction, from posting the sale through status checks
 * to receipt and customer follow-ups. Most calls return a Flow of MAtmResult, while enquiry
 * returns one typed result directly.
 */
package com.garnerex.aeps.feature.elralio.repository.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.repository.devicelist.TerminalDetailsRepo
import kotlinx.coroutines.flow.Flow

/**
 * Because it extends TerminalDetailsRepo, every implementation must also supply the
 * terminal-details call.
 */
interface MAtmTxnRepository : TerminalDetailsRepo {
    suspend fun postTxn(token: String): Flow<MAtmResult<*>>
    /**
     * count defaults to 1 so that callers begin a fresh attempt series.
     */
    suspend fun enquiry(
        header: Map<String, String>,
        requestId: String,
        count: Int = 1
    ): MAtmResult<TxnResponse>

    suspend fun enquiryData(count: Int = 1): Flow<MAtmResult<*>>
    suspend fun postSendSMS(requestId: String): Flow<MAtmResult<*>>
    suspend fun updateReceipt(
        count: Int = 1,
        agentId: String
    ): Flow<MAtmResult<*>>

    suspend fun checkCustomerBlackListStatus(
        mobileNumber: String
    ): Flow<MAtmResult<*>>

    suspend fun postMPin(
        mPin: String,
        mobileNumber: String
    ): Flow<MAtmResult<*>>
}
