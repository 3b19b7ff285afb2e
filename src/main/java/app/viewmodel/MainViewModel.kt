package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import service.ServiceRepository

/**
 * The add-balance screen's distributor request: TaskCallback (kind 25) posts the answer's data to
 * state, or the error text to events.
 */
class MainViewModel : ViewModel() {
    val repository: ServiceRepository? = ServiceRepository()
    val disposables = CompositeDisposable()
    val state = MutableLiveData<Any?>()
    val events = MutableLiveData<Any?>()
}
