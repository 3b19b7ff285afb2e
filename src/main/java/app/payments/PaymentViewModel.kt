/*
 * Sends an updateUpiMerchant request and publishes its outcome through two LiveData fields.
 * initiatePayment reads the merchant id and the session token from PrefsHelper.prefs and decrypts
 * both with PrefsHelper's secret key and IV. It then builds a JSON body holding merchantId,
 * payerAccType and a time-based feSessionId. The Rx result goes to resultLiveData and any error to
 * errorLiveData. Each subscription is added to repository.client.disposables, which onCleared
 * empties when the ViewModel is discarded.
 */
package app.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.MerchantApiConfig
import app.network4.ApbJsonObject
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import api3.MerchantApiService
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class PaymentViewModel : ViewModel() {

    val repository = MerchantApiConfig()

    val resultLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    fun initiatePayment(payerAccType: String) {

        // Sends a non-null error to errorLiveData and otherwise sends the mapped response data,
        // which may itself be null, to resultLiveData. postValue can be called from any thread.
        val callback: (Any?, Throwable?) -> Unit = { response, error ->
            if (error != null) {
                errorLiveData.postValue(error)
            } else {
                resultLiveData.postValue(response)
            }
        }

        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(repository.domain)
            .build()

        val api = NetworkManager.getInstance().createMerchantRequest(MerchantApiService::class.java, request, true, true)

        val payload: JSONObject = ApbJsonObject()
        // The stored merchant id is encrypted. If decryption throws, the error is delivered to
        // errorLiveData and no request is sent.
        val encryptedMerchantId = PrefsHelper.prefs?.getString("unique_mid", "")
        // This stays empty only until decryption succeeds, because the catch block returns before
        // the value is used.
        var merchantId = ""
        try {
            merchantId = CryptoUtils.decrypt(encryptedMerchantId, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            errorLiveData.postValue(ErrorDto(null, 0, Resource.toString(R.string.something_went_wrong_please_try)))
            return
        }
        try {
            payload.put("merchantId", merchantId)
        } catch (e: JSONException) {
        }
        try {
            payload.put("payerAccType", payerAccType)
        } catch (e: JSONException) {
        }
        // created but never used
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // "AN" is followed by 15 time digits down to the millisecond, so the id is 17 characters
        // long. Two calls within the same millisecond produce the same value.
        val feSessionId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        try {
            payload.put("feSessionId", feSessionId)
        } catch (e: JSONException) {
        }

        val body = payload.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // created but never used
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // This id is formatted separately from feSessionId, so the two can differ when the clock
        // moves on between the two lines.
        val sessionId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        val encryptedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            // A failed decryption delivers the error to errorLiveData and aborts the call.
            sessionToken = CryptoUtils.decrypt(encryptedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            errorLiveData.postValue(ErrorDto(null, 0, Resource.toString(R.string.something_went_wrong_please_try)))
            return
        }

        // The session id and the decrypted token go in as separate arguments beside the JSON body.
        // The map step keeps only the response's data field.
        api.updateUpiMerchant(sessionId, sessionToken, body)
            .compose(RxUtils.compose())
            .map { it.data }
            .subscribe(
                { callback(it, null) }, { callback(null, it) }
            ).also {
                // Kept in repository.client.disposables so this subscription can be disposed along with
                // the others there.
                repository.client.disposables.add(it)
            }
    }

    /**
     * Empties the shared disposables before the superclass cleanup, so subscriptions started by
     * initiatePayment are released along with this ViewModel.
     */
    override fun onCleared() {
        repository.client.disposables.clear()
        super.onCleared()
    }
}
