/*
 * Submits an e-sign request through the onboarding repository with code 0x15 and routes the
 * outcome to a ResponseDispatcher bound to this model with code 6. It exposes only success and
 * error LiveData and has no loading state.
 */
package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.session.ESignRequest
import io.reactivex.disposables.CompositeDisposable
import app.dispatch2.RequestDispatcher
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class ProfileViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()
    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()

    fun submitDto(dto: ESignRequest) {
        // The request starts at subscribe, on the calling thread.
        SingleCreate(RequestDispatcher(0x15, dto, repository)).subscribe(ResponseDispatcher(this, 6))
    }
}
