/*
 * Sends a retailer address request through the onboarding repository with code 0x12 and handles
 * the outcome through a ResponseDispatcher bound to this model with code 12. It exposes success
 * and error LiveData.
 */
package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.dispatch2.RequestDispatcher
import app.network.dto.RetAddressRequest
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class TransactionViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    /**
     * Each instance of this model creates its own repository.
     */
    val repository: OnboardingRepository = OnboardingRepository()

    fun submitTransaction(dto: RetAddressRequest) {
        // The request starts synchronously when subscribe is called.
        SingleCreate(RequestDispatcher(0x12, dto, repository))
            .subscribe(ResponseDispatcher(this, 12))
    }
}
