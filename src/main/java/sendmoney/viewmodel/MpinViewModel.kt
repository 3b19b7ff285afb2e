/*
 * Holds the state for an MPIN check: event live data pairs that MpinResponseObserver fills, and
 * the CompositeDisposable where that observer registers each subscription.
 */
package sendmoney.viewmodel

import androidx.lifecycle.ViewModel
import app.dto2.AuthVerifyMpinRequest
import livedata.EventLiveData
import network.ErrorListener
import io.reactivex.disposables.CompositeDisposable
class MpinViewModel : ViewModel() {

    val repository = ErrorListener(27)

    val disposables = CompositeDisposable()

    val sendOtpResultLiveData = EventLiveData<Any?>()

    val sendOtpErrorLiveData = EventLiveData<Any?>()

    val verifyOtpResultLiveData = EventLiveData<Any?>()

    val verifyOtpErrorLiveData = EventLiveData<Any?>()

    val verifyMpinResultLiveData = EventLiveData<Any?>()

    val verifyMpinErrorLiveData = EventLiveData<Any?>()


    /**
     * Tag 1 sends the outcome to the verifyMpin pair; the token and the last argument are passed
     * empty.
     */
    fun requestMpin( requestDto: AuthVerifyMpinRequest) {
        repository.verifyMpin("", requestDto, "dmt/v1/auth/mpin","")
            .subscribe(MpinResponseObserver(
                this,
                1))

    }

    /**
     * clear() disposes pending subscriptions before the view model goes away.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
