package app.vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables

/**
 * State of assigning a digital QR to the merchant (assign-digital-qr): the show-QR screen sends the
 * request and ResponseHandler kind 17 publishes the result or the error here.
 */
class DigitalGarroRoViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
