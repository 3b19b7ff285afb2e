package app.upload.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cipher.ServiceFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * The profile screen's mCash profile (balance) details: ResponseDispatcher (type 1) posts the
 * result or its error message here.
 */
class BalanceViewModel : ViewModel() {
    val repository: ServiceFactory = ServiceFactory()
    val disposables = CompositeDisposable()
    val balanceLiveData = MutableLiveData<Any?>()
    val balanceErrorLiveData = MutableLiveData<Any?>()
}
