package app.staff.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto

/** The OTP sent to a new staff member's number: the whole reply on success (RegisterStaffActivity). */
class StaffDataViewModel : ViewModel() {
    val repository = SessionDisposables()
    val loading = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
