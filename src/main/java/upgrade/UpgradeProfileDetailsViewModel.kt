package upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto
import app.response.accessors.SessionDisposables

/** The profile upgrade details. ResponseHandler publishes the result in responseData and a failure in errorData. */
class UpgradeProfileDetailsViewModel : ViewModel() {
    val repository = SessionDisposables()
    val responseData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
