/*
 * Turns profile verification responses into VerifyProfileViewModel events: a successful response
 * with data posts to successEvent, and other outcomes are built into ErrorDto values for
 * errorEvent.
 */
package app.merchant.viewmodel

import app.logging2.ProcessUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.feature.profile.viewprofile.model.VerifyProfileResponseDto

class VerifyProfileCallback(private val viewModel: VerifyProfileViewModel) :
    IViewCallback<MetaAndData<VerifyProfileResponseDto>> {

    override fun onSuccess(data: MetaAndData<VerifyProfileResponseDto>?) {
        if (data != null && data.isSuccessful() && data.data != null ) {
            viewModel.successEvent.value = data.data
        }else{
            val description = data?.meta?.description
            // Status falls back to 0 when meta or its status is missing; when meta has a code the
            // error is rebuilt with that code between status and description.
            var error = ErrorDto(VerifyProfileResponseDto(),
               data?.meta?.status ?: 0, description)
             data?.meta?.code?.let { errorCode ->
                error = ErrorDto(VerifyProfileResponseDto(),data?.meta?.status ?: 0, errorCode, description)
            }
            viewModel.errorEvent.value = error
        }
    }

    override fun onError(message: String, code: Int, data: MetaAndData<VerifyProfileResponseDto>?) {
        // Handle error
        val errorDto = ErrorDto(VerifyProfileResponseDto(), code,message)
        // Unlike onSuccess, an error without a type is dropped, and a blank message gets the
        // generic something-went-wrong string.
        if (errorDto.type != null) {
            if (ProcessUtils.isBlank(errorDto.message)) {
                errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
            }
            viewModel.errorEvent.value = errorDto
        }
    }
}
