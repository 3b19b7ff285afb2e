/*
 * Loads recharge history for the view model's observers. fetchHistory builds a merchant request
 * and sends location, a time-based request id and stored session values. It maps the response and
 * hands results and errors to callbacks through CallbackAdapter. handleError fills in a default
 * message before posting to errorLiveData. Each subscription stays in disposables until onCleared
 * clears them.
 */
package recharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.functional.Function1Bridge
import app.functional.RechargeHistoryResponseDataProperty
import app.functional.ServiceHolder
import app.logging2.ProcessUtils
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.response.accessors.ViewCallbackDispatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistoryViewModel : ViewModel() {
    val disposables= ServiceHolder()
    val historyLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<ErrorDto>()

    fun fetchHistory() {
        val callback = CallbackAdapter(this, 4)
        val requestDTO = NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
        val holder = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            requestDTO,
            true,
            false
        )
        // Values are read decrypted, and a missing value becomes an empty string that is still
        // sent.
        val latitude =
            PrefsHelper.getDecryptedPref("latitude", "")
        val longitude =
            PrefsHelper.getDecryptedPref("longitude", "")
        val sdf2 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        val date = Date()
        // The id is "AN" followed by a 15-digit timestamp down to the millisecond, so two calls in
        // the same millisecond produce the same id.
        val mUniqueId = "AN${sdf.format(date)}"
        val disposable = holder.fetchSoundboxFaqs(
            latitude,
            longitude,
            "RAPP",
            mUniqueId,
            PrefsHelper.getDecryptedPref(
                "session_token",
                ""
            ),
            PrefsHelper.getDecryptedPref("custType", ""),
            "1956",
        )
            .compose(RxUtils.compose()).map(Function1Bridge(RechargeHistoryResponseDataProperty.INSTANCE, 9))
            .subscribe(
                Function1Bridge(ViewCallbackDispatcher(callback, 7), 4),
                Function1Bridge(ViewCallbackDispatcher(callback, 8), 5)
            )
        // Keeping the subscription here lets onCleared clear it together with any other pending
        // requests.
        disposables.disposables.add(disposable)
    }

    companion object{
    fun handleError(viewModel: HistoryViewModel, errorDto: ErrorDto) {
        // A blank message is replaced with the generic resource text, so the posted error always
        // carries a message.
        if (ProcessUtils.isBlank(errorDto.message)) {
                errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
            }
            // Because setValue is used, this must run on the main thread.
            viewModel.errorLiveData.setValue(errorDto)
        }
    }
    override fun onCleared() {
        super.onCleared()
        disposables.disposables.clear()
    }
}
