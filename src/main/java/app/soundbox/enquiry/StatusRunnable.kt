/*
 * Runs one of two actions on the soundbox result fragment, chosen by mode. Mode 0 sends an
 * activation enquiry for the fragment's statusKey from a coroutine in the view model's scope. It
 * routes the Rx response into a CallbackAdapter on that view model and stores the subscription in
 * the view model's repository. Any other mode stops the result image's animation and shows the
 * success icon.
 */
package app.soundbox.enquiry

import androidx.lifecycle.viewModelScope
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import api3.MerchantApiService
import app.prefs.PrefsHelper
import app.functional.Function1Bridge
import app.holder.HttpResponseDataProperty2
import app.network.response2.ViewCallbackHandler
import app.profile.merchant.CallbackAdapter
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.activation.models.EnquireRequestDto
import kotlinx.coroutines.launch

internal class StatusRunnable(
    private val owner: SoundBoxResultFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val value = owner.statusKey
                // If statusKey or the view model is null, no request is sent and nothing is
                // reported.
                if (value != null) {
                    owner.viewModel?.viewModelScope?.launch {
                        // The view model is read again inside the coroutine and checked for null
                        // before any use.
                        val statusViewModel = owner.viewModel
                        if (statusViewModel != null) {
                            val request = EnquireRequestDto(value)
                            val callback = CallbackAdapter(statusViewModel, 3)
                            val repository = statusViewModel.repository
                            val networkRequest = NetworkRequest.Builder.RequestHelper()
                                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                                .build()
                            val service = NetworkManager.getInstance()
                                .createMerchantRequest(MerchantApiService::class.java, networkRequest, true, true)
                            // The two IDs come from separate generator calls and are passed as
                            // separate request arguments.
                            val requestId = CommonUtils2.generateFeSessionId()
                            val secondRequestId = CommonUtils2.generateFeSessionId()
                            var sessionToken = ""
                            // A missing or undecryptable session token or customer type is sent as
                            // an empty string; it does not stop the request.
                            try { sessionToken = CryptoUtils.decrypt(PrefsHelper.prefs?.getString("session_token", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { }
                            var custType = ""
                            try { custType = CryptoUtils.decrypt(PrefsHelper.prefs?.getString("custType", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { }
                            // The response first passes through the mapping bridge. Success then
                            // reaches the adapter with code 3 and errors with code 4, both on the
                            // same callback.
                            val disposable = service.enquireSoundboxActivation("RAPP", requestId, secondRequestId, sessionToken, custType, "1956", request)
                                .compose(RxUtils.compose())
                                .map(Function1Bridge(HttpResponseDataProperty2, 3))
                                .subscribe(
                                    Function1Bridge(ViewCallbackHandler(callback, 3), 0),
                                    Function1Bridge(ViewCallbackHandler(callback, 4), 1)
                                )
                            // The subscription is kept in the repository's disposables collection;
                            // nothing in this class disposes it.
                            repository.disposables.add(disposable)
                        }
                    }
                }
            }
            else -> {
                // The animation is cleared before the image is replaced. A null resultImage skips
                // both steps.
                owner.resultImage?.clearAnimation()
                owner.resultImage?.setImageResource(R.drawable.ic_onbrd_success)
            }
        }
    }
}
