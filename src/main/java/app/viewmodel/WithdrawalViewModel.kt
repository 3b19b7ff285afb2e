package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The sweep-in withdrawal of SweepInFragment: TaskCallback (kind 22) posts the result to
 * resultLiveData, or the error text to messageLiveData.
 */
class WithdrawalViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val resultLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
}
