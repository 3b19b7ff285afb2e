package app.viewmodel2

import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.promoter.verification.models.MerVerifyProfileResponseDto

public class VerifyProfileCallback(val viewModel: ErrorStateViewModel) :
    IViewCallback<MetaAndData<MerVerifyProfileResponseDto>> {
    override fun onError(
        errorMessage: String, errorCode: Int, response: MetaAndData<MerVerifyProfileResponseDto>?
    ) {
        // A transport-level error is wrapped with an empty response DTO and passed to the shared
        // handler.
        val dto = ErrorDto(MerVerifyProfileResponseDto(), errorCode, errorMessage)
        ErrorStateViewModel.handleError(viewModel,dto)
    }

    override fun onSuccess(dataObject: MetaAndData<MerVerifyProfileResponseDto>?) {
        // A successful response with null data yields null, so the generic error is shown.
        val t = if (dataObject!!.isSuccessful()) {
            val generateOtpResponse = dataObject.data
            if(generateOtpResponse != null){
                // The DTO is stored directly, not wrapped in an Event.
                viewModel.dataLiveData.value = (generateOtpResponse)
                Unit
            }else null
        } else {
            // This is null when meta or its code is absent, so the generic error follows in that
            // case.
            dataObject.meta?.code?.let {
                viewModel.errorLiveData.value = ErrorDto(
                    MerVerifyProfileResponseDto(),
                    it.toInt(),
                    dataObject.meta?.description)
                Unit
            }
        }

        if(t == null){ //this is to make sure if error does not happen in both before if else block and the error condition, then show generic error
            ErrorStateViewModel.handleError(viewModel, ErrorDto(MerVerifyProfileResponseDto()))
        }
    }
}
