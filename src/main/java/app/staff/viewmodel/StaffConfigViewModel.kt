package app.staff.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.accessors.SessionDisposables
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.staff.model.StaffConfigResponsesDTO
/** Staff settings of the store, such as how many staff it may add (StaffFragment). */
class StaffConfigViewModel : ViewModel() {
    val repository = SessionDisposables()
    val successLiveData = MutableLiveData<StaffConfigResponsesDTO?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
