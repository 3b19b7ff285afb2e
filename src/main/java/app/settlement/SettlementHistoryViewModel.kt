/*
 * Loads one page of settlement history for a date range from the merchant API and publishes either
 * the reply's data or the error through two LiveData fields. fetchSettlementHistory builds a JSON
 * envelope, decrypts the stored session token, sends the request and adds the subscription to the
 * tracker. onCleared empties the tracker's disposables when the ViewModel goes away.
 */
package app.settlement

import com.ralbevex.onboarding.data.MetaAndData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import app.bridge.RequestTracker
import app.util4.CommonUtils2
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Settlement history API call.
 */
class SettlementHistoryViewModel : ViewModel() {

    val settlementHistory = MutableLiveData<Any?>()
    val settlementError = MutableLiveData<Any?>()
    val requestTracker = RequestTracker()

    fun fetchSettlementHistory(startDate: String?, endDate: String?, pageNumber: Int, pageSize: Int) {
        val api = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(),
            true, true
        )
        // The paging values go into the common base payload, and pageNumber is sent under the key
        // pageNo.
        val envelope = CommonUtils2.buildBasePayload().apply {
            add("startDate", startDate)
            add("endDate", endDate)
            add("pageSize", pageSize)
            add("pageNo", pageNumber)
            add("filters", "")
        }
        // The stored number is run through the cipher, but the result is not sent.
        val number = PrefsHelper.prefs?.getString("NUMBER", "")
        try {
            CryptoUtils.encrypt(number, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (_: Exception) {
        }
        val body = envelope.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val token = PrefsHelper.prefs?.getString("session_token", "")
        // The stored token is encrypted; if decryption throws, the request is still sent, with an
        // empty token instead of failing here.
        val encryptedToken = try { CryptoUtils.decrypt(token, PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (_: Exception) { "" }

        // The first argument names the operation. RxUtils.compose() applies the shared
        // transformer, and map unwraps each HttpResponse to its data before onResponse sees it.
        val sub = api.fetchSettlementHistory("settlementhistory", encryptedToken, body)
            .compose(RxUtils.compose())
            .map(HttpResponse<*>::data)
            .subscribe(
                { response -> onResponse(response) },
                { error -> onError(error) }
            )
        // Keeping the subscription in the tracker lets onCleared drop it along with the others.
        requestTracker.disposables.add(sub)
    }

    override fun onCleared() {
        requestTracker.disposables.clear()
        super.onCleared()
    }

    /**
     * A null result sets settlementHistory to null through the safe call, and a non-null result of
     * any type other than MetaAndData fails the cast.
     */
    private fun onResponse(result: Any?) {
        // the screen reads the history, the data of the reply
        settlementHistory.value = (result as MetaAndData<*>?)?.data
    }

    /**
     * Failures from the request and from the mapping both arrive here, and observers receive the
     * raw Throwable.
     */
    private fun onError(throwable: Throwable) {
        settlementError.value = throwable
    }
}
