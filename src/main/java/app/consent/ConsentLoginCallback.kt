package app.consent

import app.logging2.ProcessUtils
import app.merchant.viewmodel.ConsentViewModel
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.feature.login.model.VerifyOtpResponseDto
import com.ralbevex.onboarding.data.MetaAndData

/**
 * Answer of the login-with-token call that follows the consent submission: the session data goes
 * to the view model's consentEvent, a failure to its errorEvent as an ErrorDto. kind names the
 * call it was made for (5: login with token).
 */
class ConsentLoginCallback(private val viewModel: ConsentViewModel, private val kind: Int) :
    IViewCallback<MetaAndData<VerifyOtpResponseDto>> {

    override fun onSuccess(data: MetaAndData<VerifyOtpResponseDto>?) {
        if (data != null && data.isSuccessful() && data.data != null) {
            viewModel.consentEvent.value = data.data
        } else {
            // Without a meta code the error is posted as null, as GenerateOtpCallback does.
            val error = data?.meta?.code?.toInt()?.let { errorCode ->
                ErrorDto(VerifyOtpResponseDto(), errorCode, data.meta?.description)
            }
            viewModel.errorEvent.value = error
        }
    }

    override fun onError(message: String, code: Int, data: MetaAndData<VerifyOtpResponseDto>?) {
        val errorDto = ErrorDto(VerifyOtpResponseDto(), code, message)
        if (ProcessUtils.isBlank(errorDto.message)) {
            errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
        }
        viewModel.errorEvent.value = errorDto
    }
}
