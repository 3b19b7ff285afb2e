/*
 * Submits a PAN request together with an onboarding number through the onboarding repository. It
 * exposes success, error and loading LiveData.
 */
package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.transition.PanAndRequestSource
import io.reactivex.disposables.CompositeDisposable
import app.network.dto.PanRequest
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class OnboardingViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val loadingData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository

    init {
        // Assigned once during construction, so the repository exists before any submission can
        // use it.
        repository = OnboardingRepository()
    }

    /**
     * Submits the onboarding DTO for the given onboarding number.
     */
    fun submitOnboarding(dto: PanRequest, onboardNo: String) {
        // PanAndRequestSource carries both dto and onboardNo along with code 0x0D. The outcome
        // goes to a ResponseDispatcher bound to this model with code 10, and the work starts
        // synchronously during subscribe.
        SingleCreate(PanAndRequestSource(0x0D, dto, onboardNo, repository))
            .subscribe(ResponseDispatcher(this, 10))
    }
}
