/*
 * Sends a consent request to the merchant server and reports the outcome through two LiveData
 * fields. requestConsent builds the service, turns consent.req into a JSON body, decrypts the
 * stored session token and subscribes. On success each HttpResponse is reduced to its data through
 * DataPropertyReference and posted to resultLiveData; failures reach errorLiveData through
 * ConsumerAdapter. Each subscription is kept in SessionDisposables, which onCleared clears when
 * the ViewModel is destroyed.
 */
package app.consent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import app.response.accessors.SessionDisposables
import api3.MerchantApiService
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.gson.Gson
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray

class ConsentViewModel : ViewModel() {
    private val disposables = SessionDisposables()
    val resultLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()

     fun requestConsent(consent: ConsentRequest){
        // A non-null result goes to resultLiveData; anything else goes to errorLiveData, so a
        // success whose data is null posts a null error.
        val callback: (Any?, Any?) -> Unit = { result, error ->
            if (result != null) resultLiveData.value = result
            else errorLiveData.value = error
        }
        val request = NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        var payload = Payload()
        // Gson output is parsed back as a JSONArray, so req must serialize to a JSON array or the
        // JSONArray constructor throws.
        val objects = JSONArray(Gson().toJson(consent.req))
        payload.add("req", objects)

        val body = RequestBody.Companion.create("application/json".toMediaTypeOrNull(), payload.toString())
        var sessionToken = try {
            // Any exception while decrypting is caught, so the request is still sent, carrying the
            // fallback token.
            CryptoUtils.decrypt( PrefsHelper.prefs?.getString("session_token",""), PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            ""
        }
        // Apart from the token and the body, every argument here is a fixed literal.
        val networkResponse = apiService!!.submitConsents(
            sessionToken,"application/json","MAPP", "25.9.36","MER","MER",
             body
        ).compose(RxUtils.compose())
        val disposable = networkResponse
            .map(DataPropertyReference::get)
            .subscribe(
                ConsumerAdapter({ callback(it, null) }, 0),
                ConsumerAdapter({ callback(null, it) }, 1)
            )
        // Kept here so onCleared can release it along with any other pending calls.
        disposables.compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        disposables.compositeDisposable.clear()
        super.onCleared()
    }
}
