package app.upload.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cipher.ServiceFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * The profile screen's mCash details: ResponseDispatcher (type 0) posts the performance-predict
 * result or its error message here.
 */
class McashViewModel : ViewModel() {
    val repository: ServiceFactory = ServiceFactory()
    val disposables = CompositeDisposable()
    val mcashLiveData = MutableLiveData<Any?>()
    val mcashErrorLiveData = MutableLiveData<Any?>()
}
