package soundbox.replace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceLinkDeviceResponseDto

/** Linking the new soundbox and activating its SIM: the result, or the error. */
class ReplaceLinkDeviceViewModel : ViewModel() {
    val successLiveData = MutableLiveData<ReplaceLinkDeviceResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
