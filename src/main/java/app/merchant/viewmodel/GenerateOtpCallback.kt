package app.merchant.viewmodel

import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.home.model.FetchConfigResponseDto
import com.pridelor.merchant.feature.login.model.Event
import com.pridelor.merchant.feature.login.model.GenerateOtpResponseDto

//--------------------------------ViewCallback for Otp GenerateOtp Response--------------------------
class GenerateOtpCallback(private val viewModel: LoginOtpViewModel) :
    IViewCallback<MetaAndData<GenerateOtpResponseDto>> {

    /**
     * A successful response with data posts an otpEvent. Any other response goes to errorEvent,
     * and neither path reaches postError, so no blank-message fallback is applied there.
     */
    override fun onSuccess(data: MetaAndData<GenerateOtpResponseDto>?) {
        // Handle success
        // Post data to LiveData
        var isOtpPostedAtLeastOnce = false

        if (data != null && data.isSuccessful() && data.data != null) {
            val otpResponse = data.data
            if (otpResponse != null) {
                viewModel.otpEvent.value = Event(otpResponse)
                isOtpPostedAtLeastOnce = true
            }
        } else {
            // When meta or its code is missing, error stays null and errorEvent is set to null
            // rather than given an ErrorDto.
            val error = data?.meta?.code?.toInt()?.let { errorCode ->
                ErrorDto(GenerateOtpResponseDto(), errorCode,  data.meta?.description)
            }
            viewModel.errorEvent.value = error
            isOtpPostedAtLeastOnce = true
        }
        if (!isOtpPostedAtLeastOnce) {
            viewModel.postError(ErrorDto(FetchConfigResponseDto()))
        }
    }

    override fun onError(message: String, code: Int, data: MetaAndData<GenerateOtpResponseDto>?) {
        // Handle error
        val errorDto = ErrorDto(GenerateOtpResponseDto(), code, message)
        // postError drops a DTO whose type is null and fills in a blank message.
        viewModel.postError(errorDto)
    }
}
