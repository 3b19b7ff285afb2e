package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.DateFormatHolder
import io.reactivex.disposables.CompositeDisposable

/**
 * The customer OTP check of OtpFragment: TaskCallback (kind 23) posts the verified customer to
 * verified, or the error text to verifyError.
 */
class VerifyOtpViewModel : ViewModel() {
    val repository = DateFormatHolder()
    val disposables = CompositeDisposable()
    val verified = MutableLiveData<Any?>()
    val verifyError = MutableLiveData<Any?>()
}
