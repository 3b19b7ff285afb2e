package collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.CollectSubmitImeiResponseDto

/** The collected device's IMEI check: the device and merchant found for it, or the error. */
class CollectImeiViewModel : ViewModel() {
    val successLiveData = MutableLiveData<CollectSubmitImeiResponseDto?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
