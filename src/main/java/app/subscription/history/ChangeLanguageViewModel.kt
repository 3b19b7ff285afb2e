package app.subscription.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.repository.SubscriptionRepository
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageResponseDto

/** Result of changing the soundbox's spoken language (SoundBoxLanguageSelectionFragment). */
class ChangeLanguageViewModel : ViewModel() {
    val repository = SubscriptionRepository()
    val successLiveData = MutableLiveData<SbChangeLanguageResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
