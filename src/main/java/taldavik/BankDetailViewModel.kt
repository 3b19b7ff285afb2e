package taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider
import app.taldavik.BankDetailsRequest

/** Re-KYC bank details: each request set on [trigger] is sent through CallbackDispatcher kind 19. */
class BankDetailViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var trigger = MutableLiveData<BankDetailsRequest>()
}
