package app.viewmodel3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A status request's answer: TaskCallback (kind 26) posts its data to successLiveData, or the error text to errorLiveData. */
class StatusViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val successLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<String?>()
}
