package qrcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto

/** The merchant QR code. ResponseHandler publishes the result in responseData and a failure in errorData. */
class MerchantQrCodeViewModel : ViewModel() {
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
