package app.taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbevex.onboarding.repository.SettlementDetailRepository

/** Re-KYC IFSC check: each request set on [trigger] is validated through CallbackDispatcher kind 27. */
class ValidateIfscViewModel : ViewModel() {
    val repository = SettlementDetailRepository()
    var trigger = MutableLiveData<IfscRequest>()
}
