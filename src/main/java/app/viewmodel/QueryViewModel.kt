package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A query's answer: TaskCallback (kind 18) posts its data to successLiveData, or the error text to errorLiveData. */
class QueryViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val successLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<String?>()
}
