/*
 * Posts a home-screen request to the merchant app domain and publishes either the wrapped answer
 * or the error through the two LiveData fields. fetchHomeScreen builds a JSON body from two
 * optional fields and runs the stored session token through CryptoUtils to make a header value. It
 * then subscribes through RxUtils and keeps the subscription in the shared disposables. onCleared
 * clears those disposables, so a reply that arrives after the screen is gone is not posted.
 */
package homescreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import httpresponse.ResponseDataProperty
import httpresponse.ResponseDisposables
import api3.MerchantApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper

class HomeScreenViewModel : ViewModel() {

    val repository = ResponseDisposables()
    val resultLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    /**
     * For example, fetchHomeScreen("X", "") sends only screenIdentifier, because an empty month is
     * skipped like a null one.
     */
    fun fetchHomeScreen(screenIdentifier: String?, selectedMonth: String?) {
        val screenPayload = Payload()
        if (!screenIdentifier.isNullOrEmpty()) {
            screenPayload.add("screenIdentifier", screenIdentifier)
        }

        if (!selectedMonth.isNullOrEmpty()) {
            screenPayload.add("selectedMonth", selectedMonth)
        }

        // The body is whatever Payload.toString() produces, sent with a JSON media type.
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            screenPayload.toString()
        )

        val requestOptions = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()

        val service = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, requestOptions, true, true)

        // Any exception from the transform, or a missing prefs object, gives an empty token
        // instead of failing the request.
        val keyHash = try {
            CryptoUtils.transform(
                PrefsHelper.prefs?.getString("session_token", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (_: Exception) {
            ""
        }

        val disposable = service
            .fetchPrimeCashback("1956", keyHash, body)
            .compose(RxUtils.compose())
            .map { ResponseDataProperty(it) }
            .subscribe(
                { response -> resultLiveData.setValue(response) },
                { error -> errorLiveData.setValue(error) }
            )

        // Each call adds its own subscription, so repeated calls can have several requests in
        // flight.
        repository.disposables.add(disposable)
    }

    /**
     * The disposables are cleared before the superclass runs.
     */
    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }
}
