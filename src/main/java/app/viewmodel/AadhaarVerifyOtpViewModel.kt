package app.viewmodel

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The Aadhaar Pay login OTP check of AadhaarAuthFragment: TaskCallback (kind 1) posts the verified
 * answer to liveDataResult, or the error text to liveDataError.
 */
class AadhaarVerifyOtpViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val disposables = CompositeDisposable()
    val liveDataResult = MutableLiveData<Any?>()
    val liveDataError = MutableLiveData<Any?>()
}
