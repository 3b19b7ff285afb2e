/*
 * Fetches segments from the merchant server and hands the result or the error to a
 * ResponseHandler. load builds the request and the MerchantApiService client, then decrypts the
 * stored session token and customer type. It then subscribes to fetchSegments and keeps the
 * subscription in repository's composite disposable, which onCleared clears.
 */
package zaldevan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.core.ResponseHandler
import app.faq.ViewCallbackLambda
import app.prefs.PrefsHelper
import app.response.accessors.SessionDisposables
import app.util4.CommonUtils2
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import telemetry2.SegmentsResponseDataAccessor

class RequestViewModel : ViewModel() {

    val repository = SessionDisposables()
    val responseLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()
    fun load() {
        // The handler receives this ViewModel and 4, and both the success path and the error path
        // go through it.
        val responseHandler4 = ResponseHandler(
            this,
            4
        )
        val request = NetworkRequest.Builder.RequestHelper().readTimeout(5L).timeout(5L)
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val service = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        // The body is the text form of a new Payload, sent with a JSON media type.
        val body = Payload().toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Two separate calls to generateFeSessionId fill the two headers.
        val firstHeader = CommonUtils2.generateFeSessionId()
        val secondHeader = CommonUtils2.generateFeSessionId()
        // stored values are encrypted; one that cannot be decrypted is sent empty
        val storedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        // Any exception thrown by decrypt is swallowed, which leaves the empty string in place.
        try {
            sessionToken = CryptoUtils.decrypt(storedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        val storedCustType = PrefsHelper.prefs?.getString("custType", "")
        var custType = ""
        try {
            custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        // Arguments are passed by position, so this order must stay in step with
        // MerchantApiService.fetchSegments.
        val disposable = service.fetchSegments("MAPP", firstHeader, secondHeader, sessionToken, "1956", custType, body)
            .compose(RxUtils.compose())
            .map(SegmentsResponseDataAccessor)
            .subscribe({ responseHandler4.onSuccess(it) }, { ViewCallbackLambda(responseHandler4, 1)(it) })
        // Adding the subscription here lets onCleared dispose a request that is still pending.
        // Each call to load adds one more entry.
        repository.compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every pending request but leaves the composite usable afterwards.
        repository.compositeDisposable.clear()
        super.onCleared()
    }
}
