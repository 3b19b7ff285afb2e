/*
 * Sends a biometric request through the onboarding repository and exposes success, error and
 * loading LiveData for observers.
 */
package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.dispatch2.RequestDispatcher
import app.network.dto.BiometricRequest
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class EntryViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val loadingData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()

    fun submitDto(dto: BiometricRequest) {
        // SingleCreate runs its source when subscribe is called, and without subscribeOn that work
        // happens on the caller's thread. The result goes to a ResponseDispatcher bound to this
        // model with code 9.
        SingleCreate(RequestDispatcher(0x14, dto, repository))
            .subscribe(ResponseDispatcher(this, 9))
    }
}
