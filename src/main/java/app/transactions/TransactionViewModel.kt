/*
 * Loads one page of the settlement report for a date range and exposes the outcome through two
 * LiveData fields. Each loadTransactions call builds a merchant API service and a JSON body
 * holding the dates, the paging values and the decrypted merchant number. It sends that body with
 * the decrypted session token. The response passes through HttpResponseDataAccessorC; its data
 * goes to resultLiveData, and any failure goes to errorLiveData as an ErrorDto. Subscriptions are
 * held until onCleared disposes them.
 */
package app.transactions

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import app.response.accessors.HttpResponseDataAccessorC
import app.response.accessors.SessionDisposables
import app.util4.CommonUtils2
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.ralbevex.onboarding.data.MetaAndData
import crypto.CryptoUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class TransactionViewModel : ViewModel() {
    private val disposables = SessionDisposables()

    /**
     * Both LiveData fields are set through value, which LiveData accepts only on the main thread,
     * so both handlers rely on the stream delivering there.
     */
    val resultLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()

    fun loadTransactions(
        startDate: String,
        endDate: String,
        pageNo: Int,
        pageSize: Int
    ) {
        // A new request and a new service are built on every call.
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)

        val payload: Payload = CommonUtils2.buildBasePayload()

        // Stored values are encrypted; a failed decryption leaves an empty string
        val numberPreferences: SharedPreferences? = PrefsHelper.prefs
        val encryptedNumber = numberPreferences?.getString("NUMBER", "")
        var merchantNumber = ""
        try {
            merchantNumber = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // pageNo and pageSize go into the payload unchanged, so paging is up to the caller;
        // filters is always sent empty.
        payload.add("startDate", startDate)
            .add("endDate", endDate)
            .add("merchantNatlId", merchantNumber)
            .add("pageSize", pageSize)
            .add("pageNo", pageNo)
            .add("filters", "")

        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        // The body is the payload's string form, sent as application/json.
        val body = RequestBody.create(mediaType, payload.toString())

        val tokenPreferences: SharedPreferences? = PrefsHelper.prefs
        val encryptedToken = tokenPreferences?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // generateFeSessionId is called separately for each of the two id arguments.
        val disposable = apiService.fetchSettlementReport(
            sessionToken,
            CommonUtils2.generateFeSessionId(),
            CommonUtils2.generateFeSessionId(),
            "RAPP",
            body
        )
            .compose(RxUtils.compose())
            .map { response -> HttpResponseDataAccessorC.instance.get(response as HttpResponse<Any?>) }
            .subscribe(
                { response ->
                    // The report is the answer's data; an answer without one posts nothing.
                    (response as MetaAndData<*>?)?.data?.let { resultLiveData.value = it }
                },
                { error ->
                    // A failed call is posted as the ErrorDto the report screen's observer reads.
                    val failure = error as? HttpNetworkException
                    // For example, an HttpNetworkException with code 401 becomes ErrorDto(error,
                    // 401, "401", its errorMessage); any other Throwable gives -1, "-1" and
                    // error.message.
                    errorLiveData.value = ErrorDto(error, failure?.code ?: -1, (failure?.code ?: -1).toString(), failure?.errorMessage ?: error.message)
                }
            )
        // Kept so that onCleared can dispose a request still in flight when the view model is
        // cleared.
        disposables.compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // clear() disposes every held subscription, so no handler sets LiveData once the view
        // model is cleared.
        disposables.compositeDisposable.clear()
        super.onCleared()
    }
}
