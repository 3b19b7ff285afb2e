package app.mpin2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto

/**
 * Regenerate-MPIN screen state: the server's success message and the error of a failed request, both
 * set by ResponseHandler. The request runs in repository's disposables.
 */
class RegenerateMpinViewModel : ViewModel() {
    val repository = SessionDisposables()
    val resultLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.clear()
    }
}
