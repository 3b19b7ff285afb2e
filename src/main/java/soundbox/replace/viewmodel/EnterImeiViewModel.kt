package soundbox.replace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceSubmitImeiResponseDto

/** The new device's IMEI check in the soundbox replace flow: its SIM details, or the error. */
class EnterImeiViewModel : ViewModel() {
    val successLiveData = MutableLiveData<ReplaceSubmitImeiResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
