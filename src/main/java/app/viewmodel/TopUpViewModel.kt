package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import service.ServiceRepository

/**
 * The add-balance screen's money request: TaskCallback (kind 26) posts the answer's data to state,
 * or the error text to messages.
 */
class TopUpViewModel : ViewModel() {
    val repository: ServiceRepository? = ServiceRepository()
    val disposables = CompositeDisposable()
    val state = MutableLiveData<Any?>()
    val messages = MutableLiveData<Any?>()
}
