/*
 * Loads onboarding data by creating a Single from a MergedCallbacks built with the repository and
 * code 24. It subscribes a ResponseDispatcher bound to this model with code 11.
 */
package app.viewmodel7

import androidx.core.view.inputmethod.MergedCallbacks
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import app.repository.OnboardingRepository
import app.upload.viewmodel.ResponseDispatcher

class DataLoadViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()

    fun loadData() {
        // Each call builds and subscribes a new Single, so repeated calls start repeated loads.
        Single.create(MergedCallbacks(repository, 24))
            .subscribe(ResponseDispatcher(this, 11))
    }
}
