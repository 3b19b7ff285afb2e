package com.garnerex.aeps.feature.elralio.view.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal.ValidateCustResponse
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepository
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.launch

/**
 * Runs a micro-ATM transaction: the initial post, then status enquiries while it is pending.
 * Results are reported through LiveData, and txnState is written into MAtmTxnDataSingelton.
 */
class MAtmTxnViewModel : ViewModel() {

    val repository: MAtmTxnRepository = MAtmTxnRepositoryImp()
    @JvmField
    internal val _customerBlackListStatusResponse =
        MutableLiveData<MAtmResult<ValidateCustResponse>>()
    internal val customerBlackListStatusResponse: LiveData<MAtmResult<ValidateCustResponse>> =
        _customerBlackListStatusResponse

    val _response = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val txnResponse: LiveData<MAtmResult<TxnResponse>> = _response

    @JvmField
    internal val _initialTxnResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val initialTxnResponse: LiveData<MAtmResult<TxnResponse>> = _initialTxnResponse

    val _enquireResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val enquireResponse: LiveData<MAtmResult<TxnResponse>> = _enquireResponse

    @JvmField
    internal val _mPinResponse = MutableLiveData<MAtmResult<MPinResponse>>()

    @JvmField
    internal val _mUpdateReceiptResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val mUpdateReceiptResponse: LiveData<MAtmResult<TxnResponse>> = _mUpdateReceiptResponse

    @JvmField
    internal val _mSendSMSResponse = MutableLiveData<MAtmResult<PrintReceiptResponse>>()
    internal val mSendSMSResponse: LiveData<MAtmResult<PrintReceiptResponse>> = _mSendSMSResponse

    /**
     * Read once when the ViewModel is created; it is an empty string if no mobile number is
     * stored.
     */
    val userId: String = AppUtils2.getString("mobileNo", "")
    /**
     * Enquiry attempt counter. It is only ever increased; past 60 the enquiry result is final.
     */
    var count: Int = 1

    fun checkCustomerBlackListStatus(mobile: String) =
        viewModelScope.launch { CustomerBlackListCheck(this@MAtmTxnViewModel, mobile).run() }

    fun handleEnquiryResponse(response: MAtmResult<TxnResponse>){
        if(response is MAtmResult.Success){
            // Maps meta.status: 2 is pending, 1 is failed, and 0, 3 and 4 are success. Any other
            // status, or missing data, leaves txnState unchanged. An Error always marks the sale
            // failed.
            if(response.data?.meta?.status == 2){
              MAtmTxnDataSingelton.instance.txnState = TxnState.PENDING
            }
            else if(response.data?.meta?.status == 1){
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED

            }
            else if(response.data?.meta?.status == 3){
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            }
            else if(response.data?.meta?.status == 4){
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS

            }
            else if(response.data?.meta?.status == 0){
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS

            }
        }else if(response is MAtmResult.Error){
            MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
        }

    }

    /**
     *
     * This is common method for all,
     * Cash Withdrawal, Balance Enquiry, Mini-Statement and other Transaction.
     * The initial post goes to _initialTxnResponse, or starts the enquiry when it is pending.
     */
    fun postTxnData(token: String) {
        viewModelScope.launch { TxnSubmitter(this@MAtmTxnViewModel, token).run() }
    }

    /**
     * Enquires the transaction status; a pending result or an error is enquired again through
     * _enquireResponse, the final one is posted to _response.
     */
    fun enquiryData() {
        viewModelScope.launch { EnquiryDataLoader(this@MAtmTxnViewModel).run() }
    }

    fun postMPin(mpin: String) = viewModelScope.launch { MPinSubmitter(this@MAtmTxnViewModel, mpin).run() }

    fun postUpdateReceipt() = viewModelScope.launch { ReceiptUpdateCollector(this@MAtmTxnViewModel).collectReceiptUpdate() }

    fun postSendSMS(requestId: String) = viewModelScope.launch { SmsSender(this@MAtmTxnViewModel, requestId).run() }
}
