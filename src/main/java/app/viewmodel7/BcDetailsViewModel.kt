/*
 * Sends a device-data request through the onboarding repository and exposes LiveData for success,
 * error and loading. submitDto wraps a RequestDispatcher built with code 0x11 in a Single and
 * subscribes a ResponseDispatcher bound to this model with code 5.
 */
package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.dispatch2.RequestDispatcher
import app.network.dto.FetchDeviceDataRequest
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class BcDetailsViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val loadingData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()

    fun submitDto(dto: FetchDeviceDataRequest) {
        // No subscribeOn is applied, so the dispatcher's work starts on the calling thread during
        // subscribe.
        SingleCreate(RequestDispatcher(0x11, dto, repository))
            .subscribe(ResponseDispatcher(this, 5))
    }

    /**
     * Disposes whatever subscriptions are held in disposables before the ViewModel is torn down.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
