/*
 * Sends the logout request and routes its outcome to a ResponseHandler, which is wrapped in one
 * ViewCallbackLambda for success and another for error. The subscription is held in disposables,
 * and that composite is cleared when the ViewModel is cleared.
 */
package app.session.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.core.ResponseHandler
import app.faq.ViewCallbackLambda
import app.response.accessors.SessionDisposables
import telemetry2.SessionTokenResponseDataAccessor
import app.prefs.PrefsHelper
import app.util4.LogoutRequests
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SessionTokenViewModel : ViewModel() {

    val disposables = SessionDisposables( )
    val resultData = MutableLiveData<Any?>( )
    val errorData = MutableLiveData<Any?>( )

    /**
     * Each call builds a fresh payload and a fresh subscription, so calling it twice sends two
     * logout requests.
     */
    fun callLoggoutAPI() {
        val callback = ResponseHandler(this, 6)
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper( ).baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build( ),
            true,
            true
        )

        val payload: Payload = LogoutRequests.buildLogoutPayload( )
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull( ), payload.toString( ))
        val raw = PrefsHelper.prefs?.getString("session_token", "")
        // Any exception from decrypt yields an empty token, and the logout is still sent with it.
        val encSessionToken = try {
            CryptoUtils.decrypt(raw, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            ""
        }
        // The response passes through SessionTokenResponseDataAccessor before either wrapper sees
        // it.
        disposables.compositeDisposable.add(
            apiService.logout(encSessionToken, requestBody).compose(RxUtils.compose( )).map(
                SessionTokenResponseDataAccessor::invoke
            ).subscribe(ViewCallbackLambda(callback, 8), ViewCallbackLambda(callback, 9))
        )
    }

    /**
     * Clearing before super.onCleared drops the held subscriptions so their callbacks no longer
     * reach this ViewModel.
     */
    override fun onCleared() {
        disposables.compositeDisposable.clear()
        super.onCleared()
    }

}
