package qrcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto

/** The merchant UPI enquiry. ResponseHandler publishes the result in responseData and a failure in errorData. */
class MerchantEnquiryViewModel : ViewModel() {
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
