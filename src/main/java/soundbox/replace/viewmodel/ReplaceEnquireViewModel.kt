package soundbox.replace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceEnquireResponseDto

/** The soundbox replacement status enquiry: its result, or the error. */
class ReplaceEnquireViewModel : ViewModel() {
    val successLiveData = MutableLiveData<ReplaceEnquireResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
