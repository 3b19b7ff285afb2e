package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The customer OTP request of OtpFragment: TaskCallback (kind 21) posts the answer to otpSent, or
 * the error text to sendError.
 */
class SendOtpViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val otpSent = MutableLiveData<Any?>()
    val sendError = MutableLiveData<Any?>()
}
