/*
 * Sends a consent submission over the merchant API and exposes results through two LiveData
 * fields. submitConsent builds a JSON payload, calls loginWithToken, maps the response and routes
 * both success and failure into one ConsentLoginCallback. The subscription is kept in the
 * repository's disposables, which onCleared clears.
 */
package app.merchant.viewmodel

import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.bridge.RequestTracker
import app.auth.session.ServerUrls
import app.bridge.ConsentResponseDataProperty
import app.consent.ConsentLoginCallback
import app.faq.ViewCallbackLambda
import app.util4.CommonUtils2
import app.prefs.PrefsHelper
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray

class ConsentViewModel : ViewModel() {

    private val repository = RequestTracker()

    /**
     * Typed Any, so observers must cast what they receive.
     */
    val consentEvent = MutableLiveData<Any>()
    val errorEvent = MutableLiveData<Any>()

    fun submitConsent(jwtToken: String?, consentRequest: ConsentRequest?) {
        val callback = ConsentLoginCallback(this, 5)
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val payload = CommonUtils2.buildBasePayload()
            .add("jwtToken", jwtToken)
            .add("msisdn", PrefsHelper.getNumber())
        if (consentRequest != null) {
            // req must serialize to a JSON array, or the JSONArray constructor throws before any
            // request is sent.
            payload.add("req", JSONArray(Gson().toJson(consentRequest.req)))
        }
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
        // jwtToken is required here: a null token throws at the !! before the call is made, even
        // though the payload accepted it.
        val disposable = apiService.loginWithToken(
            "RAPP", CommonUtils2.generateFeSessionId(), jwtToken!!, "MAPP", "25.9.36",
            PrefsHelper.getNumber(), "", "MER", body
        )
            .compose(RxUtils.compose())
            .map(FunctionAdapter(ConsentResponseDataProperty.instance, 8))
            .subscribe(
                FunctionAdapter(ViewCallbackLambda(callback, 16), 27),
                FunctionAdapter(ViewCallbackLambda(callback, 17), 28)
            )
        // Kept so onCleared can drop the subscription together with the ViewModel.
        repository.disposables.add(disposable)
    }

    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }

}
