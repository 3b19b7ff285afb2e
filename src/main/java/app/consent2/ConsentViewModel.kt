/*
 * Sends a consent submission to the merchant API and hands the outcome to callbacks. submitConsent
 * starts from a base payload, adds the request's req list, a fixed reqType and the stored number,
 * and posts it with the decrypted session token. It maps the response through
 * HttpResponseDataAccessor and subscribes with two ViewCallbackDispatcher instances that share one
 * CallbackAdapter. The subscription is kept in a StateHolder so that onCleared can dispose it.
 */
package app.consent2

import app.auth.session.ServerUrls

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.gson.Gson

import app.profile.merchant.CallbackAdapter
import api3.MerchantApiService
import app.http.data.HttpResponseDataAccessor
import app.network.response2.StateHolder
import app.response.accessors.ViewCallbackDispatcher
import app.prefs.PrefsHelper
import app.util4.CommonUtils2

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray

class ConsentViewModel : ViewModel() {
    private val rxDisposables = StateHolder()
    val consentLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()

    fun submitConsent(request: ConsentRequest?) {
        val responseCallback = CallbackAdapter(this, 9)
        val retrofit = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(),
            true,
            true
        )
        val payload = CommonUtils2.buildBasePayload()
        if (request != null) {
            // req is serialised with Gson and re-parsed as a JSONArray, so it must serialise to a
            // JSON array or the JSONArray constructor throws; a null request sends the payload
            // without any req field.
            payload.add("req", JSONArray(Gson().toJson(request.req)))
        }
        payload.add("reqType", "PROFILE")
        payload.add(
            "msisdn",
            PrefsHelper.getNumber()
        )

        val body = payload.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val d = retrofit.fetchMerchant(
            PrefsHelper.getDecryptedPref("session_token", ""),
            "MAPP",
            "25.9.36",
            PrefsHelper.getNumber(),
            "",
            "MER",
            body
        ).compose(RxUtils.compose()).map(HttpResponseDataAccessor)

        val disposable = d.subscribe(
            ViewCallbackDispatcher(responseCallback, 25),
            ViewCallbackDispatcher(responseCallback, 26)
        )

        // Tracking the subscription here is what lets onCleared dispose it; without this, a
        // response arriving after the ViewModel is cleared would still reach the callbacks.
        rxDisposables.state.add(disposable)
    }

    override fun onCleared() {
        rxDisposables.state.dispose()
        super.onCleared()
    }
}
