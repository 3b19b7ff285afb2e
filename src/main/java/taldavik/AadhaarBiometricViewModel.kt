package taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider

/** Re-KYC Aadhaar biometrics: each capture set on [requestTrigger] is sent through CallbackDispatcher kind 18. */
class AadhaarBiometricViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var requestTrigger = MutableLiveData<AadhaarBiometricRequest>()
}
