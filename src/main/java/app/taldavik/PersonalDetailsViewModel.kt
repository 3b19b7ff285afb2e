package app.taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider

/**
 * Re-KYC personal details: an Aadhaar OTP request set on [inputLiveData] (PAN screen) or [kycFetchData]
 * (Aadhaar screen) (KycFetchSwitchMapper kind 0), or a token request set on [tokenRequestData] (kind 1) is sent through [clientProvider].
 */
class PersonalDetailsViewModel : ViewModel() {
    val clientProvider = ClientProvider()
    var inputLiveData = MutableLiveData<AadhaarOtpRequest>()
    var kycFetchData = MutableLiveData<AadhaarOtpRequest>()
    var tokenRequestData = MutableLiveData<InitiateTokenRequest>()
}
