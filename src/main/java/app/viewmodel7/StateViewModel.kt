package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.repository.OnboardingRepository

/**
 * Holds the result of the document-validation request that the OTP watcher starts with this
 * view model's repository; ResponseDispatcher type 7 posts to it.
 */
class StateViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()
}
