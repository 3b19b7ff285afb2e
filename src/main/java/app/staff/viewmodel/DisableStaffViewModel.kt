package app.staff.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto

/** Disabling a staff member: the server's message on success (StaffFragment). */
class DisableStaffViewModel : ViewModel() {
    val repository = SessionDisposables()
    val loading = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
