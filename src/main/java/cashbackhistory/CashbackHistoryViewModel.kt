package cashbackhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto

/** The cashback history of the merchant. ResponseHandler publishes the result in responseData and a failure in errorData. */
class CashbackHistoryViewModel : ViewModel() {
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
