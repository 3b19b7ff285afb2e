package upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto
import consumer.ConsumerDisposables

/** The profile upgrade. ResponseHandler publishes the result in responseData and a failure in errorData. */
class UpgradeProfileViewModel : ViewModel() {
    val repository = ConsumerDisposables()
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
