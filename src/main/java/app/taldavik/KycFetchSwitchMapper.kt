package app.taldavik

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.kyc.client.KycRequestFlow

/**
 * KycFetchSwitchMapper
 *
 * Maps an Aadhaar OTP request or a SyroVex token request to the LiveData of its request flow,
 * chosen by [kind].
 *
 */
internal class KycFetchSwitchMapper(val viewModel: PersonalDetailsViewModel, val kind: Int) : (Any) -> LiveData<SyroVexApiResult> {

    /**
     * kind 0 expects an AadhaarOtpRequest and any other kind expects an InitiateTokenRequest. A
     * parameter of the wrong type throws ClassCastException at the cast.
     */
    override fun invoke(parameters: Any) : LiveData<SyroVexApiResult> = when (kind) {
        0 -> {
            val request = parameters as AadhaarOtpRequest
            KycRequestFlow(viewModel.clientProvider, request.adhOtpRequestDto, 0).asLiveData()
        }
        else -> {
            val request = parameters as InitiateTokenRequest
            KycRequestFlow(viewModel.clientProvider, request.requestDto, 5).asLiveData()
        }
    }

}
