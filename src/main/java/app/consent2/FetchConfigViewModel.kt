package app.consent2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto

/**
 * The splash screen's app-config and consent-message results: SplashActivity starts the requests on
 * [repository] and ResponseCallback posts their outcome here.
 */
class FetchConfigViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    fun postError(errorDto: ErrorDto) {
        errorLiveData.value = errorDto
    }
}
