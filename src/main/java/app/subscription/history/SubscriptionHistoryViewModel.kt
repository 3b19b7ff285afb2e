/*
 * Loads the rental history and exposes it as LiveData. fetchHistory decrypts the session token and
 * custType from prefs and calls fetchRentalHistory with them and historyType. Each outcome goes to
 * a SubscriptionCallback built for that call, which writes allHistory, filteredHistory or
 * errorData. Subscriptions stay in disposables until onCleared disposes them.
 */
package app.subscription.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.prefs.PrefsHelper
import app.response.accessors.ViewCallbackDispatcher
import app.functional.Function1Bridge
import app.holder.HttpResponseDataProperty2
import app.subscription.repository.SubscriptionRepository
import app.util4.CommonUtils2.generateFeSessionId
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryResponseDto
import crypto.CryptoUtils

class SubscriptionHistoryViewModel : ViewModel() {
    /**
     * Only its compositeDisposable is used here; the network request setup comes from
     * SubscriptionRepository.createNetworkRequest.
     */
    val disposables = SubscriptionRepository()
    val allHistory = MutableLiveData<SbRentalHistoryResponseDto?>()
    val filteredHistory = MutableLiveData<SbRentalHistoryResponseDto?>()
    val errorData = MutableLiveData<ErrorDto?>()

    fun fetchHistory(historyType: String?) {
        // The callback captures historyType, so results of overlapping calls with different types
        // each land in the LiveData chosen for their own type.
        val callback = SubscriptionCallback(this, historyType)
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java, SubscriptionRepository.createNetworkRequest(), true, true
        )
        // requestId and feSessionId come from two separate generateFeSessionId calls.
        val requestId = generateFeSessionId()
        val feSessionId = generateFeSessionId()
        val rawSessionToken = PrefsHelper.prefs?.getString("session_token", "")
        // Either value falls back to an empty string when decrypt throws, and the request is sent
        // anyway.
        val encSessionToken = try {
            CryptoUtils.decrypt(rawSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            ""
        }
        val rawCustType = PrefsHelper.prefs?.getString("custType", "")
        val encCustType = try {
            CryptoUtils.decrypt(rawCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            ""
        }
        disposables.compositeDisposable.add(
            apiService.fetchRentalHistory(
                "RAPP", requestId, feSessionId, encSessionToken, encCustType, "1956",
                SbRentalHistoryRequestDto("MAPP", historyType)
            ).compose(RxUtils.compose())
                .map(Function1Bridge(HttpResponseDataProperty2, 12))
                .subscribe(
                    ViewCallbackDispatcher(callback, 19),
                    ViewCallbackDispatcher(callback, 20)
                )
        )
    }

    /**
     * Disposing drops pending history requests, so SubscriptionCallback no longer writes to the
     * LiveData of a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.compositeDisposable.dispose()
    }
}
