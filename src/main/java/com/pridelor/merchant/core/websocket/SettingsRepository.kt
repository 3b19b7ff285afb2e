/*
 * Sends the merchant's full-screen notification setting to the settings endpoint and reports the
 * outcome through a view callback. It decrypts the stored customer id and session token with the
 * key and IV from PrefsHelper, serializes the id and setting into a JSON body, and subscribes to
 * the Rx call. Each subscription is added to a disposable held by the repository.
 */
package com.pridelor.merchant.core.websocket

import androidx.compose.runtime.internal.StabilityInferred
import api3.MerchantApiService
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.core.network.NetworkManager
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.gson.Gson
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper
import io.reactivex.disposables.CompositeDisposable
@StabilityInferred(parameters = 0)
class SettingsRepository {

    private val compositeDisposable = CompositeDisposable()

    fun saveNotificationsSettings(merFullScreenNotification: String, callback: IViewCallback<MetaAndData<Any>>) {

        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(), true, true
        )

        val custId: String? = PrefsHelper.prefs?.getString("COD_CUST_ID","")
        // A failed decryption yields an empty customer id, and the request is still sent with an
        // empty codCustId.
        val textUsernameUnEncrypt: String = try {
            val textUsernameEncrypted: String? = custId
            val keyBytes = PrefsHelper.secretKey
            val ivBytes = PrefsHelper.ivSpec
            CryptoUtils.decrypt(textUsernameEncrypted, keyBytes, ivBytes)
        } catch (exception: Exception) {
            ""
        }


        val settingsDto = SaveSettingsDto(codCustId = textUsernameUnEncrypt, merFullScreenNotification = merFullScreenNotification)
        // Gson produces a body like {"codCustId":"...","merFullScreenNotification":"..."} using
        // the SerializedName keys.
        val jsonString = Gson().toJson(settingsDto)
        val requestBody =
            RequestBody.create("application/json".toMediaTypeOrNull(), jsonString)

        val sessionTokenEncrypted: String? = PrefsHelper.prefs?.getString("session_token","")
        // Decrypted the same way as the customer id; on failure an empty token is sent instead.
        val sessionToken: String = try {
            CryptoUtils.decrypt(sessionTokenEncrypted, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (exception: Exception) {
            ""
        }

        val observable = apiService.updateSettings("MAPP", sessionToken, requestBody).compose(RxUtils.compose())
        // Only the response's data field is passed on to onSuccess.
        observable.map(HttpResponse<MetaAndData<Any>>::data)
            .subscribe({ data ->
                data?.let { callback.onSuccess(it) }
            }, { throwable ->
                // onError is called with an empty message when the exception carries no errorMessage.
                callback.onError((throwable as HttpNetworkException).errorMessage ?: "",throwable.code,null)
            })
            .also { compositeDisposable.add(it) }
    }

}
