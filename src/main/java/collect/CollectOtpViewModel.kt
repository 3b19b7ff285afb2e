package collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bridge.RequestTracker
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxCollectOtpResponseDto

/** The merchant's collect-OTP check: the eligibility result, or the error that ended it. */
class CollectOtpViewModel : ViewModel() {
    val successLiveData = MutableLiveData<SoundBoxCollectOtpResponseDto>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = RequestTracker()

    override fun onCleared() {
        super.onCleared()
        repository.disposables.clear()
    }
}
