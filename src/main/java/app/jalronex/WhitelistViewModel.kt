/*
 * Holds three LiveData results for whitelisting requests, plus a CompositeDisposable that
 * ResponseObserver adds each subscription to. onCleared clears that container, which disposes any
 * calls still pending when the view model ends.
 */
package app.jalronex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.DateFormatHolder
import app.dispatch2.RequestDispatcher
import io.reactivex.Single
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.disposables.CompositeDisposable
class WhitelistViewModel : ViewModel() {

    val apiClient = DateFormatHolder(12)

    val primaryResult = MutableLiveData<Any>()
    /**
     * This is the same object as primaryResult, not a copy, so a value posted to one is seen
     * through the other. The secondary and tertiary pairs below work the same way.
     */
    val primaryResultView: MutableLiveData<Any> = primaryResult

    val secondaryResult = MutableLiveData<Any>()
    val secondaryResultView: MutableLiveData<Any> = secondaryResult
    val tertiaryResult = MutableLiveData<Any>()
    val tertiaryResultView: MutableLiveData<Any> = tertiaryResult
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


    fun requestAccountInfo(codeCustId: String) {
        // Results arrive on secondaryResult, because ResponseObserver routes actionType 1 there.
        // No scheduler is set here, so subscribing happens on the calling thread.
        val call1 = Single.create(RequestDispatcher(1, codeCustId, apiClient)).cast(APBCommonRestResponse::class.java)
        call1
            .subscribe(
                ResponseObserver(
                    this,
                    1
                )
            )
    }
}
