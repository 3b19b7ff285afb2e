package app.taldavik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.SwitchMapFunction
import app.kyc.client.ClientProvider

/** Re-KYC: [verifyOtp] sends one VerifyOtpRequest through CallbackDispatcher kind 23. */
class VerifyOtpViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var verifyOtpRequest = MutableLiveData<VerifyOtpRequest>()

    fun verifyOtp(request: VerifyOtpRequest): LiveData<SyroVexApiResult> = SwitchMapFunction(this, 23)(request)
}
