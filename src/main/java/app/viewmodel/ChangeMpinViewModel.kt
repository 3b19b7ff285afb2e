package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto

/**
 * Change-MPIN screen state: the server's success message and the error of a failed change, both
 * set by ResponseHandler kind 7. The request runs in repository's disposables.
 */
class ChangeMpinViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.clear()
    }
}
