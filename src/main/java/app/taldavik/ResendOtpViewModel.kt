package app.taldavik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.SwitchMapFunction
import app.kyc.client.ClientProvider

/** Re-KYC: [resendOtp] sends one ResendAadhaarOtpRequest through CallbackDispatcher kind 24. */
class ResendOtpViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var resendOtpRequest = MutableLiveData<ResendAadhaarOtpRequest>()

    fun resendOtp(request: ResendAadhaarOtpRequest): LiveData<SyroVexApiResult> = SwitchMapFunction(this, 24)(request)
}
