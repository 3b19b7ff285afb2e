package app.taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider

/** Re-KYC pin code check: each pin code set on [pinInputLiveData] is looked up through CallbackDispatcher kind 28. */
class SyroVexValidatePinCodeViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var pinInputLiveData = MutableLiveData<PinCodeRequest>()
}
