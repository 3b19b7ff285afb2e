/*
 * Requests one page of transaction history from the merchant server, with success and error both
 * going to ViewCallbackHandler wrappers around one CallbackAdapter bound to this ViewModel.
 * loadHistory builds a JSON payload from the date range, page, record count and aggregation mode
 * plus the stored customer type, sends it with session headers, maps the response and subscribes.
 * The subscription is kept in the holder so onCleared can clear it.
 */
package transactions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.callbacks4.CallbackConsumer
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.holder.HttpResponseDataProperty2
import app.functional.ServiceHolder
import app.util4.CommonUtils2
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class TransactionHistoryViewModel : ViewModel() {
    val repository = ServiceHolder()
    val history = MutableLiveData<Any?>()
    val errors = MutableLiveData<Any?>()

    /**
     * page and count are sent as page and noOfRecords.
     */
    fun loadHistory(from: String?, page: Int, to: String?, mode: String?, count: Int) {
        val callback = CallbackAdapter(this, 17)
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val payload: Payload = CommonUtils2.buildBasePayload()
        val filters = JSONObject()
        // Initialized before the first getDecryptedPref call below; custType and session_token
        // both default to an empty string when absent.
        PrefsHelper.initialize()
        // filters is always sent as an empty JSON object.
        payload.add("fromDate", from).add("toDate", to).add("noOfRecords", count).add("page", page)
            .add("filters", filters).add("aggregationType", mode)
            .add("custType", PrefsHelper.getDecryptedPref("custType", ""))
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
        val disposable = apiService.fetchTransactionDetails(
            "merchant/api/v2/transactions/history",
            "RAPP",
            CommonUtils2.generateFeSessionId(),
            CommonUtils2.generateFeSessionId(),
            PrefsHelper.getDecryptedPref("session_token", ""),
            body
        ).compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataProperty2, 24))
            .subscribe(
                CallbackConsumer(ViewCallbackHandler(callback, 11), 4),
                CallbackConsumer(ViewCallbackHandler(callback, 12), 5)
            )
        // Without this the subscription would not be reachable from onCleared and would outlive
        // the ViewModel.
        repository.disposables.add(disposable)
    }

    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }
}
