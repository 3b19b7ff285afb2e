package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.OnboardingRepository
import io.reactivex.disposables.CompositeDisposable

class MetaViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val repository: OnboardingRepository = OnboardingRepository()
}
