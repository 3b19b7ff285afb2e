package lastsettlement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto

/** The last settlement details of the merchant. ResponseHandler publishes the result in responseData and a failure in errorData. */
class LastSettlementViewModel : ViewModel() {
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
