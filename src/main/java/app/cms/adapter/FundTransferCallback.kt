/*
 * Handles the result of one fund-transfer request for a CMS row. It picks the row through the
 * adapter's shared currentIndex and refreshes the token from the response meta. It then sorts the
 * outcome into Pending or Failed, keeping any reference number and error details. A successful
 * call also adds the row's amount to the adapter's totalAmount.
 */
package app.cms.adapter

import com.zalmevex.apblib.cms.dto.CmsFundTransferResponseDto
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.VolleyError
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
/**
 * Updates the row at CmsTransactionAdapter.currentIndex from the transfer result. Success and
 * error paths both end by calling CmsTransactionAdapter.onTransactionProcessed.
 */
class FundTransferCallback(val adapter: CmsTransactionAdapter) : SingleObserver<CmsFundTransferResponseDto> {
    /**
     * No Disposable is kept, so nothing here can cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(dto: CmsFundTransferResponseDto) {
        var isFailed = false
        // currentIndex is read when the result arrives, so it must still point at the row that
        // sent this request.
        val transactionData = adapter
            .transactions[CmsTransactionAdapter.currentIndex] as CmsTransactionData
        // The token is taken whenever meta is present, before success is checked.
        if (dto.meta != null) {
            dto.meta.token?.let { AppUtils2.setToken(it) }
        }
        val commonRestResponse = APBCommonRestResponse(dto)
        if (commonRestResponse.isSuccessful()) {
            // A successful response without a transaction reference still counts as a failure.
            if (dto.data == null || dto.data.txnRefNo == null) {
                isFailed = true
            } else {
                transactionData.prId = dto.meta.prID
                transactionData.phEnabledFlag = dto.meta.phEnabledFlag
                transactionData.phDescription = dto.meta.phDescription
                transactionData.txnStatus = "Pending"
                transactionData.txnId = dto.data.txnRefNo
                    // Only this path adds to totalAmount; for example, 150.5 already counted plus
                    // a row amount of "200" gives 350.5.
                    adapter.totalAmount += transactionData.fieldFormData["amount"]!!.toDouble()
                transactionData.amount = transactionData.fieldFormData["amount"]
            }
        } else {
            // Status 2 keeps the row Pending and stores the error code and message.
            if (dto.meta != null && dto.meta.status == 2) {
                if (dto.getData() != null && (dto.getData() as CmsFundTransferResponseDto.Data).txnRefNo != null) {
                    transactionData.prId = dto.meta.prID
                    transactionData.phEnabledFlag = dto.meta.phEnabledFlag
                    transactionData.phDescription = dto.meta.phDescription
                    transactionData.txnId = dto.data.txnRefNo
                }
                transactionData.txnStatus = "Pending"
                transactionData.errorCode = dto.metaCode
                transactionData.errorMessage = dto.errorMessage
            } else {
                isFailed = true
                // Any other failure stores the reference and error details only when a reference
                // number came back.
                if (dto.getData() != null && (dto.getData() as CmsFundTransferResponseDto.Data).txnRefNo != null) {
                    transactionData.txnId = dto.data.txnRefNo
                    transactionData.errorCode = dto.metaCode
                    transactionData.errorMessage = dto.errorMessage
                }
            }
        }
        // Applied once here for every branch that flagged failure.
        if (isFailed) {
            transactionData.txnStatus = "Failed"
        }
        CmsTransactionAdapter.onTransactionProcessed(adapter)
    }

    override fun onError(error: Throwable) {
        val transactionData: CmsTransactionData? =
            adapter.transactions[CmsTransactionAdapter.currentIndex] as CmsTransactionData
        // Both branches mark the row Failed; a VolleyError is also wrapped in an
        // APBCommonRestResponse.
        if (error is VolleyError) {
            APBCommonRestResponse<Any>(error)
            transactionData?.txnStatus = "Failed"
        } else {
            transactionData?.txnStatus = "Failed"
        }
        CmsTransactionAdapter.onTransactionProcessed(adapter)
    }
}
