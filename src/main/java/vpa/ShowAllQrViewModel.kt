package vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consumer.VpaRepository

/**
 * The merchant's QR codes and VPAs (getAllVpaList, MPIN-authorised): the all-QR screen sends the
 * request and ResponseHandler kind 22 publishes the list or the error here.
 */
class ShowAllQrViewModel : ViewModel() {
    val repository = VpaRepository()
    val showAllQRResponse = MutableLiveData<Any?>()
    val showAllQRError = MutableLiveData<Any?>()
}
