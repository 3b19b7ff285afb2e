package com.garnerex.aeps.feature.elralio.view.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmAPISingelton
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.enum_.TxnType
import com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal.ValidateCustResponse
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepository
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a micro-ATM transaction: the initial post, then up to two delayed status enquiries. Results
 * are reported through LiveData, and txnState is written into MAtmTxnDataSingelton.
 */
class MAtmTxnViewModel : ViewModel() {

    val repository: MAtmTxnRepository = MAtmTxnRepositoryImp()
    private val _customerBlackListStatusResponse =
        MutableLiveData<MAtmResult<ValidateCustResponse>>()
    internal val customerBlackListStatusResponse: LiveData<MAtmResult<ValidateCustResponse>> =
        _customerBlackListStatusResponse

    val _response = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val txnResponse: LiveData<MAtmResult<TxnResponse>> = _response

    private val _initialTxnResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val initialTxnResponse: LiveData<MAtmResult<TxnResponse>> = _initialTxnResponse

    val _enquireResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val enquireResponse: LiveData<MAtmResult<TxnResponse>> = _enquireResponse

    internal val _mPinResponse = MutableLiveData<MAtmResult<MPinResponse>>()

    internal val _mUpdateReceiptResponse = MutableLiveData<MAtmResult<TxnResponse>>()
    internal val mUpdateReceiptResponse: LiveData<MAtmResult<TxnResponse>> = _mUpdateReceiptResponse

    internal val _mSendSMSResponse = MutableLiveData<MAtmResult<PrintReceiptResponse>>()
    internal val mSendSMSResponse: LiveData<MAtmResult<PrintReceiptResponse>> = _mSendSMSResponse

    /**
     * Read once when the ViewModel is created; it is an empty string if no mobile number is
     * stored.
     */
    val userId: String = AppUtils2.getString("mobileNo", "")
    /**
     * Enquiry attempt counter. It is only ever increased, so one ViewModel runs at most two timed
     * enquiries before falling back to the pending result.
     */
    var count: Int = 1

    fun checkCustomerBlackListStatus(mobile: String) =
        viewModelScope.launch {
            repository.checkCustomerBlackListStatus(mobile) {
                withContext(Dispatchers.Main) {
                    _customerBlackListStatusResponse.postValue(it)
                }
            }
        }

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
     */
    fun postTxnData(token: String) {
        viewModelScope.launch {

            // Only these three types are posted; for any other txnType nothing is sent and no
            // LiveData changes.
            if (MAtmTxnDataSingelton.instance.txnType == TxnType.CASH_WITHDRAWAL)
                repository.postCashWithdrawal(
                    MAtmAPISingelton.instance.cashWithdrawalRequestBody,
                    token
                ) { handleResult(it, 0) }
            else if (MAtmTxnDataSingelton.instance.txnType == TxnType.MINI_STATEMENT)
                repository.postMiniStatement(
                    MAtmAPISingelton.instance.miniStatementRequestBody,
                    token
                ) { handleResult(it, 0) }
            else if (MAtmTxnDataSingelton.instance.txnType == TxnType.BALANCE_ENQUIRY)
                repository.postBalanceEnquiry(
                    MAtmAPISingelton.instance.balanceEnquiryRequestBody,
                    token
                ) { handleResult(it, 0) }
        }
    }

    /**
     *
     * First Check Whether Initial Transaction is success or failure.
     * If Initial Transaction is success then then Enquire transaction.
     *
     */
    fun enquiryData() {
        viewModelScope.launch {
            // Example: at count 1 and at count 2, each call waits 120,000 ms (2*60*1000) before
            // enquiring. Once count reaches 3, the pending result is posted instead.
            if (count <= 2) {
                // wait for 2 min delay.
                delay(2* 60 * 1000)
                repository.enquireData(MAtmAPISingelton.instance.enquireRequestBody) {
                    // An Error with attempts left starts another delayed enquiry instead of being
                    // reported. Otherwise txnState is updated before the result is passed on.
                    if (it is MAtmResult.Error && count <= 2) {
                        enquiryData()
                    } else {
                        handleEnquiryResponse(it)

                        handleResult(it, 1)
                    }

                }
                count = count.plus(1)
            }else{
                // navigate to complete screen as transaction is pending
                _response.postValue(MAtmResult.Success(null, MAtmConstants.CODE_MATM_TXN_SUCCESS, MAtmConstants.MESSAGE_MATM_PENDING))
            }
        }
    }

    private fun handleResult(it: MAtmResult<TxnResponse>, index: Int) {
        /**
         * Index 0 is for Initial Transaction,
         * Index 1 is for Enquiry Transaction.
         */
        if (it is MAtmResult.Success) {
            // A successful initial post starts the enquiry cycle right away.
            if (index == 0) {
                _initialTxnResponse.postValue(it)
                enquiryData()
            } else {
                _enquireResponse.postValue(it)
            }
        } else if (it is MAtmResult.Error) {
            // These three checks apply to both indices. The two expiry matches ignore case and
            // replace the code. The no-internet case replaces only the message and keeps the
            // original code.
            if (it.message
                    .equals(MAtmConstants.MESSAGE_SESSION_EXPIRED, true)
            ) {
                _response.postValue(
                    MAtmResult.Error(
                        it.message,
                        MAtmConstants.CODE_MATM_SESSION_EXPIRED
                    )
                )
            } else if (it.message
                    .equals("Brand Key has been expired.", true)
            ) {
                _response.postValue(
                    MAtmResult.Error(
                        it.message,
                        MAtmConstants.CODE_MITRA_SESSION_EXPIRED
                    )
                )
            } else if (it.message.contains("Unable to resolve host")) {
                _response.postValue(
                    MAtmResult.Error(
                        "No Internet Connection",
                        it.code
                    )
                )
            } else {
                if (index == 0)
                    _response.postValue(MAtmResult.Error(it.message, it.code))
                // else ignore failure or error in enquiry as it will call more than one time.
            }
        }
    }

    fun postMPin(mpin: String) = viewModelScope.launch {

        repository.postPin(mpin, userId) {
            withContext(Dispatchers.Main){
                _mPinResponse.postValue(it)
            }
        }
    }

    fun postUpdateReceipt() = viewModelScope.launch {

        repository.postUpdateReceipt(userId, MAtmAPISingelton.instance.updateReceipeRequestBody) {
            withContext(Dispatchers.Main){
                _mUpdateReceiptResponse.postValue(it)
            }
        }
    }

    fun postSendSMS(requestId: String) = viewModelScope.launch {

        repository.sendSMS(requestId, MAtmAPISingelton.instance.transactionIdBody){
            withContext(Dispatchers.Main){
                _mSendSMSResponse.postValue(it)
            }
        }
    }
}
