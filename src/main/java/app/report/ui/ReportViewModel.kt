/*
 * Loads one page of transaction history from the merchant API and publishes the outcome through
 * two LiveData fields, one for results and one for errors, which the screen observes.
 * fetchTransactions builds a JSON body from a base payload plus date, paging and filter fields,
 * adds the decrypted customer type, sends the decrypted session token and subscribes. Each
 * subscription is kept in the repository, so onCleared can drop them all.
 */
package app.report.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.data.models.TxnReportResponseDTO

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.response.accessors.SessionDisposables as ReportRepository
import app.network.response.ViewCallback
import app.prefs.PrefsHelper
import analytics.AppHelpers
import app.util4.CommonUtils2
import crypto.CryptoUtils

class ReportViewModel : ViewModel() {

    val repository = ReportRepository()

    /**
     * reportLiveData receives only successful pages and errorLiveData only request failures. Both
     * keep their latest value, so a new observer receives the last page or error again.
     */
    val reportLiveData = MutableLiveData<TxnReportResponseDTO>()
    val errorLiveData = MutableLiveData<ErrorDto>()

    fun fetchTransactions(
        fromDate: String?,
        toDate: String?,
        pageNo: Int,
        filters: Payload?,
        recordCount: Int,
        mPin: String
    ) {
        // Wraps the two outcomes, so the subscription below only needs to call onSuccess or
        // onFailure.
        val callback = object : ViewCallback<TxnReportResponseDTO> {
            override fun onSuccess(data: TxnReportResponseDTO) {
                reportLiveData.value = data
            }

            override fun onFailure(error: ErrorDto) {
                errorLiveData.value = error
            }
        }

        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val payload = CommonUtils2.buildBasePayload()

        // the stored number is decrypted but not sent with the request
        val storedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        try {
            CryptoUtils.decrypt(storedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // ignored, the value is not used
        }

        val requestPayload = Payload()
        // If any add throws, the exception is logged and the remaining fields are skipped. The
        // fields already added are still merged into the base payload below.
        try {
            val reportPayload = requestPayload.add("fromDate", fromDate)
                .add("toDate", toDate)
                .add("page", pageNo)
                .add("filters", filters)
                .add("noOfRecords", recordCount)
            val storedCustType = PrefsHelper.prefs?.getString("custType", "")
            var custType = ""
            try {
                custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (e: Exception) {
                // an undecryptable value is sent as empty
            }
            reportPayload.add("custType", custType)
            // authValue is sent only for a non-empty mPin, so an empty string leaves the field
            // out.
            if (mPin.isNotEmpty()) {
                requestPayload.add("authValue", mPin)
            }
        } catch (e: Exception) {
            val tag = ReportRepository::class.java.simpleName
            AppHelpers.logException(tag, e, "getPayloadJson")
        }
        payload.addAll(requestPayload)

        // The merged payload's string form becomes the JSON body.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())

        var sessionToken = ""
        val storedToken = PrefsHelper.prefs?.getString("session_token", "")
        try {
            sessionToken = CryptoUtils.decrypt(storedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable token is sent as empty
        }

        // Success posts only when both the response data and its nested data are non-null;
        // otherwise neither LiveData changes. A failure becomes an ErrorDto built from null that
        // carries only the throwable's message.
        val disposable = apiService.fetchTransactionHistory(sessionToken, body)
            .compose(RxUtils.compose())
            .map { response -> response.data }
            .subscribe(
                { data -> data?.data?.let { callback.onSuccess(it) } },
                { throwable -> callback.onFailure(ErrorDto(null).also { it.message = throwable.message }) }
            )
        // The subscription is held in the repository's composite disposable, which is cleared
        // with this view model.
        repository.compositeDisposable.add(disposable)
    }

    /**
     * The repository is cleared before super.onCleared, so pending requests end and post nothing
     * to this view model's LiveData.
     */
    override fun onCleared() {
        repository.compositeDisposable.clear()
        super.onCleared()
    }

}
