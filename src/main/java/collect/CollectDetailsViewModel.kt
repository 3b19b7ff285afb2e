package collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxSubmitCollectDetailsResponseDto

/** Submitting the collection with its return reasons: the result, or the error. */
class CollectDetailsViewModel : ViewModel() {
    val successLiveData = MutableLiveData<SoundBoxSubmitCollectDetailsResponseDto?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
