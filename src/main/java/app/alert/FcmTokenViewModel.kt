/*
 * Sends the stored push token to the merchant server and ties the request to the ViewModel's
 * lifetime. updateFcmToken builds a JSON body from preference values and posts it with session
 * headers. It unwraps HttpResponse.data through FcmTokenDataAccessor and hands success and error
 * to ViewCallbackHandler instances wrapping one CallbackAdapter. The Disposable is kept in the
 * repository's CompositeDisposable, which onCleared clears.
 */
package app.alert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.util4.CommonUtils2
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import app.callbacks4.CallbackConsumer
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.profile.merchant.CallbackAdapter
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FcmTokenViewModel : ViewModel() {

    /**
     * Only the repository's disposables container is used here.
     */
    val repository = NotificationRepository()

    val tokenData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<Any?>()

    fun updateFcmToken() {
        val callback = CallbackAdapter(this, 21)
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()

        val service = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java, request, true, true
        )
        // Token and customer type are read decrypted from preferences, and an empty string is the
        // fallback for each.
        val payload = Payload()
            .add("codCustId", PrefsHelper.getEmptyKeyValueAlt())
            .add("codAccNo", PrefsHelper.getEmptyKeyValue())
            .add("codAcctNo", PrefsHelper.getEmptyKeyValue())
            .add("custType", PrefsHelper.getDecryptedPref("custType", ""))
            .add("token", PrefsHelper.getDecryptedPref("fcmToken", ""))
            .add("feSessionId", CommonUtils2.generateFeSessionId())
            .add("MAPP", "MAPP")

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, payload.toString())

        // Session token, content type and channel go as separate arguments, beside the JSON body.
        val observable = service.sendNotificationToken(
            "application/json",
            "MAPP",
            CommonUtils2.generateFeSessionId(),
            PrefsHelper.getDecryptedPref("session_token", ""),
            "1956",
            body
        )
            .compose(RxUtils.compose())
            .map(Function1Bridge(FcmTokenDataAccessor, 0))

        // The first consumer receives the unwrapped data and the second receives the error.
        val disposable = observable.subscribe(
            CallbackConsumer(ViewCallbackHandler(callback, 19), 16),
            CallbackConsumer(ViewCallbackHandler(callback, 20), 17)
        )

        // Without this, onCleared could not cancel a request still in flight.
        repository.disposables.add(disposable)
    }

    override fun onCleared() {
        // CompositeDisposable.clear disposes every pending subscription but leaves the container
        // usable.
        repository.disposables.clear()
        super.onCleared()
    }
}
