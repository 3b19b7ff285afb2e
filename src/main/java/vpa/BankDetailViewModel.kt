package vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables

/**
 * The link-QR screen's view model: the scanned QR's link answer or its failure, and the request's
 * subscription.
 */
class BankDetailViewModel : ViewModel() {
    val repository = SessionDisposables()
    val resultLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
