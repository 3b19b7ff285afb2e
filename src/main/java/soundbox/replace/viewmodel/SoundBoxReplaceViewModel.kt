package soundbox.replace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.replace.models.SoundBoxReplaceDTO

/** The merchant's soundbox replacement eligibility: its details, or the error. */
class SoundBoxReplaceViewModel : ViewModel() {
    val successLiveData = MutableLiveData<SoundBoxReplaceDTO>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
