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
     * A successful response with data posts an otpEvent. Any other response with a meta code goes
     * to errorEvent; one without a meta code falls back to postError with a generic ErrorDto.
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
            // When meta or its code is missing, error stays null and the generic error below
            // is posted instead.
            val error = data?.meta?.code?.toInt()?.let { errorCode ->
                ErrorDto(GenerateOtpResponseDto(), errorCode,  data.meta?.description)
            }
            if (error != null) {
                viewModel.errorEvent.value = error
                isOtpPostedAtLeastOnce = true
            }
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
