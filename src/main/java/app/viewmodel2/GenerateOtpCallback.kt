package app.viewmodel2

import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.login.model.Event
import com.pridelor.promoter.verification.models.MerchantGenerateOtpResponseDto

public class GenerateOtpCallback(val viewModel: ErrorViewModel) :
    IViewCallback<MetaAndData<MerchantGenerateOtpResponseDto>> {
    override fun onError(
        errorMessage: String, errorCode: Int, response: MetaAndData<MerchantGenerateOtpResponseDto>?
    ) {
        // A transport-level error is wrapped with an empty response DTO and passed to the shared
        // handler.
        val dto = ErrorDto(MerchantGenerateOtpResponseDto(), errorCode, errorMessage)
        ErrorViewModel.handleError(viewModel,dto)
    }

    override fun onSuccess(dataObject: MetaAndData<MerchantGenerateOtpResponseDto>?) {
        // t is Unit whenever LiveData was set and null when a successful response has no data
        // or an unsuccessful one has no meta code.
        val t = if (dataObject!!.isSuccessful()) {
            val generateOtpResponse = dataObject.data
            if(generateOtpResponse != null){
                viewModel.dataLiveData.value = Event(generateOtpResponse)
                Unit
            }else null
        } else {
            // This is null when meta or its code is absent, and the generic error follows in that
            // case.
            dataObject.meta?.code?.let {
                viewModel.errorLiveData.value = ErrorDto(
                    MerchantGenerateOtpResponseDto(),
                    it.toInt(),
                    dataObject.meta?.description)
                Unit
            }
        }

        if(t == null){ //this is to make sure if error does not happen in both before if else block and the error condition, then show generic error
            ErrorViewModel.handleError(viewModel, ErrorDto(MerchantGenerateOtpResponseDto()))
        }
    }
}
