package app.vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables

/**
 * State of the merchant's QR code (fetch-qr): the show-QR screen sends the request and
 * ResponseHandler kind 19 publishes the result or the error here.
 */
class FetchQrViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
