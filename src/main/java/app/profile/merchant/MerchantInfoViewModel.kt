/*
 * Fetches the merchant's last settlement details and publishes them through merchantInfo, or a
 * failure through merchantError. fetchMerchantInfo decrypts two stored preference values with
 * PrefsHelper's key and IV: the national id goes into the JSON body, and the session token goes in
 * as a call argument. If either decryption throws, a generic ErrorDto is posted and nothing is
 * sent. Rx errors from the call itself go to merchantError unchanged. The subscription is kept in
 * disposables.compositeDisposable, and onCleared clears it.
 */
package app.profile.merchant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import app.response.accessors.SessionDisposables
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class MerchantInfoViewModel : ViewModel() {
    val disposables = SessionDisposables()
    val merchantInfo = MutableLiveData<Any?>()
    val merchantError = MutableLiveData<Any?>()

    fun fetchMerchantInfo() {
        val service = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(),
            true,
            true
        )

        val json = JSONObject()
        // A missing "NUMBER" key gives an empty string and a null prefs gives null, and either is
        // passed to decrypt as it is.
        val encryptedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        var merchantNatlId = ""
        // If decryption throws, the error is posted to merchantError and no request is sent.
        try {
            merchantNatlId = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // postValue can be called from any thread, and observers receive the error later on
            // the main thread.
            merchantError.postValue(ErrorDto(null, 0, Resource.toString(R.string.something_went_wrong_please_try)))
            return
        }
        json.put("merchantNatlId", merchantNatlId)

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        
        // generateFeSessionId is called twice: this result is the content id argument, and the
        // second call's result is the session id argument.
        val contentId = CommonUtils2.generateFeSessionId()
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        // A failed token decryption posts the error to merchantError, and the call does not go out.
        var token = ""
        try {
            token = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            merchantError.postValue(ErrorDto(null, 0, Resource.toString(R.string.something_went_wrong_please_try)))
            return
        }
        val feSessionId = CommonUtils2.generateFeSessionId()

        // The "MAPP" argument and the empty string are fixed for every call, and only the body,
        // token and the two generated ids vary.
        disposables.compositeDisposable.add(
            service.fetchLastSettlementDetails(contentId, "MAPP", token, feSessionId, "", body)
                .compose(RxUtils.compose())
                .map { it.data }
                .subscribe({
                    // Observers read the settlement details themselves, the data of the response.
                    merchantInfo.value = it?.data
                }, { error ->
                    merchantError.value = error
                })
        )
    }

    override fun onCleared() {
        // Clearing disposes the pending request, so its callbacks never touch LiveData after the
        // ViewModel ends.
        disposables.compositeDisposable.clear()
        super.onCleared()
    }
}
