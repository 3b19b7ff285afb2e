package app.viewmodel

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The Aadhaar Pay login OTP request of AadhaarAuthFragment: TaskCallback (kind 0) posts the sent
 * OTP's details to liveDataResult, or the error text to liveDataError.
 */
class AadhaarGenerateOtpViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val disposables = CompositeDisposable()
    val liveDataResult = MutableLiveData<Any?>()
    val liveDataError = MutableLiveData<Any?>()
}
