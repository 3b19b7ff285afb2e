/*
 * Implements the transaction repository on BaseMAtmRepo by wrapping each remote step in a flow
 * that hands its collector to a helper flow or call object. The transaction outcome lives in the
 * shared MAtmTxnDataSingelton. The sale and enquiry paths write txnState from the response meta
 * status. Receipt building reads the fields code, additionalMessage and orgRequestId, which must
 * already be populated when a receipt update is collected. The salt for hashing is resolved
 * eagerly, when postTxn or enquiryData is called, and not when the flow is collected.
 */
package com.garnerex.aeps.feature.elralio.repository.transaction

import app.auth.session.KuaOnBoardingData
import com.zalmevex.apblib.ApblApplication
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import app.elralio.FetchAndEmitFlow
import app.elralio.MPinFlow
import app.elralio.PostUpdateReceiptCall
import app.elralio.SafeApiFlow
import app.elralio.SaleFlow
import app.elralio.SendSmsFlow
import app.elralio.TransactionStatusFlow
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinRequest
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.modal.request.txn.SMSRequest
import com.garnerex.aeps.feature.elralio.modal.request.updatereceipt.UpdateReceiptReq
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import com.garnerex.retailer.core.Keys
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.UUID

class MAtmTxnRepositoryImp : BaseMAtmRepo(), MAtmTxnRepository {

    /**
     * The mobile number is sent as the request's userId field.
     */
    fun getMPinRequest(mPin: String, mobileNumber: String, scope: MPinScope): MPinRequest {
        return MPinRequest(mPin, userId = mobileNumber, scope = scope)
    }

    fun getSMSRequest(requestId: String): SMSRequest {
        return SMSRequest(requestId)
    }

    /**
     * code, additionalMessage and orgRequestId are asserted non-null with !!, so calling this
     * before they are set throws NullPointerException. A missing emvChipData becomes an empty
     * string.
     */
    fun getUpdateReceipt(requestId: String, agentId: String): UpdateReceiptReq {
        val instance = MAtmTxnDataSingelton.instance
        val emvChipData = MAtmTxnDataSingelton.instance.emvChipData ?: ""
        return if (instance.txnState == TxnState.SALE_SUCCESS) {
            UpdateReceiptReq(
                MAtmTxnDataSingelton.instance.code!!,
                MAtmTxnDataSingelton.instance.additionalMessage!!,
                emvChipData,
                MAtmTxnDataSingelton.instance.orgRequestId!!,
                requestId,
                MAtmUtils.getClientId(),
                agentId
            )
        } else {
            UpdateReceiptReq(
                MAtmTxnDataSingelton.instance.code!!,
                MAtmTxnDataSingelton.instance.additionalMessage!!,
                emvChipData,
                MAtmTxnDataSingelton.instance.orgRequestId!!,
                requestId,
                MAtmUtils.getClientId(),
                agentId
            )
        }
    }

    // Status 2 is pending, 1 is failed, 3, 4 and 0 are successful sales
    private fun handleEnquiryResponse(response: MAtmResult<TxnResponse>) {
        // Results that are neither Success nor Error, a null meta, and statuses outside 0 to 4 all
        // leave txnState unchanged.
        if (response is MAtmResult.Success) {
            if (response.data?.meta?.status == 2) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.PENDING
            } else if (response.data?.meta?.status == 1) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
            } else if (response.data?.meta?.status == 3) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            } else if (response.data?.meta?.status == 4) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            } else if (response.data?.meta?.status == 0) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            }
        } else if (response is MAtmResult.Error) {
            MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
        }
    }

    /**
     * Removes only the first entry whose key is exactly "Hash" (case-sensitive), then stops.
     * Removing through the iterator avoids a ConcurrentModificationException.
     */
    private fun removeHasFromMap(header: MutableMap<String, String>) {
        val iterator = header.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == "Hash") {
                iterator.remove()
                break
            }
        }
    }

    override suspend fun checkCustomerBlackListStatus(
        mobileNumber: String
    ): Flow<MAtmResult<*>> {
        // No flowOn is applied, so SafeApiFlow runs in the collector's context and emits into this
        // collector.
        return flow {
            SafeApiFlow(this@MAtmTxnRepositoryImp, mobileNumber).execute(this)
        }
    }

    override suspend fun enquiry(
        header: Map<String, String>,
        requestId: String,
        count: Int
    ): MAtmResult<TxnResponse> {
        // The state update runs on every attempt, so txnState always reflects the latest response,
        // including the one returned at the cap.
        val response = safeApiCall { apiService.enquireAboutTransaction(header, requestId) }
        this.handleEnquiryResponse(response)
        // Worked cap: starting from the default count 1, attempts 1 to 31 are made. On the 31st,
        // 31 > 30, so the response is returned whatever its state. A run of only errors waits 30 ×
        // 10 s before giving up.
        if (count > 30) {
            return response
        }
        // Retry after an error, or poll again while the transaction is pending
        when (response) {
            is MAtmResult.Error -> {
                delay(10000)
                // Each retry is a nested suspend call, so the recursion grows to at most 31
                // frames.
                return enquiry(header, requestId, count + 1)
            }

            is MAtmResult.Success -> {
                if (response.data?.meta?.status == 2) {
                    delay(1000)
                    return enquiry(header, requestId, count + 1)
                }
            }

            else -> {}
        }
        // A Success with any status other than 2 ends polling here.
        return response
    }


    override suspend fun postTxn(token: String): Flow<MAtmResult<*>> {
        // Production builds use the plain production key. Other builds decrypt the value from
        // Keys.matmSitSaltKeyE.
        val salt = if (ApblApplication.isProduction) Keys.matmProdSaltKey() else KuaOnBoardingData.decrypt(
            Keys.matmSitSaltKeyE()
        )
        return flow {
            // The salt goes into the request hash and the token into the transaction headers.
            SaleFlow(this@MAtmTxnRepositoryImp, salt, token)(FlowCollector { result ->
                @Suppress("UNCHECKED_CAST")
                val response = result as MAtmResult<TxnResponse>
                if (response is MAtmResult.Success) {
                    // Only status 1 marks failure. Statuses 2 and 3, and a null meta or status,
                    // all set SALE_SUCCESS, which a later enquiry can overwrite.
                    if (response.data?.meta?.status == 1) {//Failed Transaction
                        MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                    } else {//2:INITIATED/PENDING 3:SUCCESS
                        MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
                    }
                } else if (response is MAtmResult.Error) {
                    MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                }
                // Emitting after the state update means collectors see txnState already set.
                emit(response)
            })
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun enquiryData(count: Int): Flow<MAtmResult<*>> {
        // The salt is chosen the same way as in postTxn.
        val salt = if (ApblApplication.isProduction) Keys.matmProdSaltKey() else KuaOnBoardingData.decrypt(
            Keys.matmSitSaltKeyE()
        )
        // No flowOn is applied, so the status work runs in the collector's context.
        return flow {
            TransactionStatusFlow(this@MAtmTxnRepositoryImp, salt).execute(FlowCollector { result ->
                @Suppress("UNCHECKED_CAST")
                val response = result as MAtmResult<TxnResponse>
                if (response is MAtmResult.Success) {
                    // Only status 3 passes through. Statuses 0 and 4, which handleEnquiryResponse
                    // counts as success, come out here as an Error.
                    if (response.data?.meta?.status == 3) {
                        emit(response)
                    } else {
                        // Both failure paths emit an Error with no code and an empty message.
                        emit(MAtmResult.Error<Any?>(code = null, message = ""))
                    }
                } else {
                    emit(MAtmResult.Error<Any?>(code = null, message = ""))
                }
            })
        }
    }

    override suspend fun getTerminalDetails(): Flow<MAtmResult<*>> {
        return flow {
            // Overrides TerminalDetailsRepo. FetchAndEmitFlow is invoked with this collector and
            // runs on the IO dispatcher.
            FetchAndEmitFlow(this@MAtmTxnRepositoryImp)(this)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun postSendSMS(requestId: String): Flow<MAtmResult<*>> {
        return flow {
            // SendSmsFlow receives the request id and emits into this collector.
            SendSmsFlow(this@MAtmTxnRepositoryImp, requestId)(this)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun updateReceipt(
        count: Int,
        agentId: String
    ): Flow<MAtmResult<*>> {
        return flow {
            // The UUID is created inside the flow block, so each collection sends a new request
            // id.
            val requestId: String = UUID.randomUUID().toString()
            // The receipt call's outcome passes through safeApiCall and is emitted as the flow's
            // single value.
            emit(safeApiCall { PostUpdateReceiptCall(this@MAtmTxnRepositoryImp, requestId, agentId)() })
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun postMPin(
        mPin: String,
        mobileNumber: String
    ): Flow<MAtmResult<*>> {
        // The MPIN and mobile number are handed to MPinFlow, which emits into this collector on
        // the IO dispatcher.
        return flow {
            // The scope carries a new request id, the device IMEI, the terminal and the amount.
            MPinFlow(this@MAtmTxnRepositoryImp, mPin, mobileNumber)(this)
        }.flowOn(coroutineDispatcherProvider.io)
    }

}
