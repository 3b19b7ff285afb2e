package upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto

/** The profile upgrade documents. ResponseHandler publishes the result in responseData and a failure in errorData. */
class UpgradeProfileDocumentsViewModel : ViewModel() {
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
