/*
 * Sends a caller-built Payload to the VPA request endpoint, tagged with a generated session id.
 * submitPayload stamps the payload, serialises it to JSON and turns the stored session token into
 * a header value. It then subscribes through RxUtils and wraps each answer in
 * HttpResponseDataProperty2 before posting it to resultLiveData. Errors go to errorLiveData, and
 * onCleared clears every subscription held in the shared disposables.
 */
package vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import app.auth.session.ServerUrls
import consumer.ConsumerDisposables
import app.holder.HttpResponseDataProperty2
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import api3.MerchantApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper

class PayloadViewModel : ViewModel() {

    val repository = ConsumerDisposables()
    val resultLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    /**
     * The payload passed in is changed in place, because feSessionId is added to it.
     */
    fun submitPayload(payload: Payload) {
        val requestOptions = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()

        val service = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, requestOptions, true, true)

        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // The id is "AN" followed by 15 digits in yyMMddHHmmssSSS form, so it has 17 characters.
        // Two calls in the same millisecond get the same id.
        val timestamp = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())

        try {
            // If add throws, the error is swallowed and the request is still sent without
            // feSessionId.
            payload.add("feSessionId", timestamp)
        } catch (_: Exception) {
        }

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            payload.toString()
        )

        // Falls back to an empty header value if the transform throws.
        val headerToken = try {
            CryptoUtils.transform(
                PrefsHelper.prefs?.getString("session_token", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (_: Exception) {
            ""
        }

        // The same timestamp fills both the first and fourth arguments, next to the "MAPP" literal
        // and the token.
        val disposable = service
            .requestVpa(
                timestamp,
                "MAPP",
                headerToken,
                timestamp,
                body
            )
            .compose(RxUtils.compose())
            .map { HttpResponseDataProperty2(it) }
            .subscribe(
                { response -> resultLiveData.setValue(response) },
                { error -> errorLiveData.setValue(error) }
            )

        repository.disposables.add(disposable)
    }

    /**
     * Clearing stops any pending answer from reaching the LiveData after the ViewModel ends.
     */
    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }
}
