package app.subscription.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.repository.SubscriptionRepository
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimResponseDto

/** Battery and SIM status of the merchant's soundbox (SoundBoxSubscriptionFragment). */
class BatterySimViewModel : ViewModel() {
    val repository = SubscriptionRepository()
    val successLiveData = MutableLiveData<SbBatterySimResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.compositeDisposable.dispose()
    }
}
