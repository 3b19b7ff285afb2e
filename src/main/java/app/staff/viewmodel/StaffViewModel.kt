package app.staff.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.staff.model.StaffResponsesDTO
/** The store's staff list (StaffFragment). */
class StaffViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<StaffResponsesDTO?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
