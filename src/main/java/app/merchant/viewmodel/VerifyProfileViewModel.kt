package app.merchant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.profile.viewprofile.model.VerifyProfileResponseDto

/**
 * State of the OTP login call: VerifyProfileCallback posts the verified profile or the error, and
 * the login request's subscription is kept in repository.
 */
class VerifyProfileViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successEvent = MutableLiveData<VerifyProfileResponseDto?>()
    val errorEvent = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        repository.compositeDisposable.clear()
        super.onCleared()
    }
}
