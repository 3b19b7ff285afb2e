/*
 * Receives network results through IViewCallback and turns them into updates on one of six view
 * model types chosen by an integer kind. onSuccess and onError cast the payload to MetaAndData and
 * pass it to dispatchSuccess or dispatchError. Those methods cast the stored view model to the
 * class for that kind: 0 collect OTP, 1 IMEI entry, 2 replace enquire, 3 FAQs, 4 link device, and
 * any other value soundbox replace. Successful payloads go to successLiveData as the kind's
 * response type, and failures become ErrorDto values on errorLiveData. The constructor's view
 * model and kind must agree, or the first cast in a dispatch method throws.
 */
package collect

import androidx.lifecycle.ViewModel

import com.pridelor.common.SoundBoxQuesAnsDto
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxCollectOtpResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceEnquireResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceLinkDeviceResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.SoundBoxReplaceDTO

import soundbox.replace.viewmodel.EnterImeiViewModel
import soundbox.replace.viewmodel.FaqsViewModel
import soundbox.replace.viewmodel.ReplaceEnquireViewModel
import soundbox.replace.viewmodel.ReplaceLinkDeviceViewModel
import soundbox.replace.viewmodel.SoundBoxReplaceViewModel

import text.StringUtils

// Routes network results to the view model picked by viewModelKind.
class MultiViewModelCallback(
    val viewModel: ViewModel,
    val viewModelKind: Int
) : IViewCallback<Any> {

    /**
     * Every branch does the same cast and call, so the kind only matters inside dispatchSuccess. A
     * payload that is null or is not a MetaAndData throws here, before any view model is touched.
     */
    override fun onSuccess(data: Any?) {
        when (viewModelKind) {
            0 -> dispatchSuccess(data as MetaAndData<*>)
            1 -> dispatchSuccess(data as MetaAndData<*>)
            2 -> dispatchSuccess(data as MetaAndData<*>)
            3 -> dispatchSuccess(data as MetaAndData<*>)
            4 -> dispatchSuccess(data as MetaAndData<*>)
            else -> {
                dispatchSuccess(data as MetaAndData<*>)
            }
        }
    }

    /**
     * The body may be null because the cast is to a nullable type. The error that dispatchError
     * posts is built only from message and code.
     */
    override fun onError(message: String, code: Int, body: Any?) {
        when (viewModelKind) {
            0 -> dispatchError(message, code, body as MetaAndData<*>?)
            1 -> dispatchError(message, code, body as MetaAndData<*>?)
            2 -> dispatchError(message, code, body as MetaAndData<*>?)
            3 -> dispatchError(message, code, body as MetaAndData<*>?)
            4 -> dispatchError(message, code, body as MetaAndData<*>?)
            else -> {
                dispatchError(message, code, body as MetaAndData<*>?)
            }
        }
    }

    /**
     * Kinds 1, 2, 4 and the default need both isSuccessful and non-null data to count as success.
     * Kinds 0 and 3 test only isSuccessful, so their success casts expect data to be present.
     */
    fun dispatchSuccess(data: MetaAndData<*>) {
        when (viewModelKind) {
            0 -> {
                // This throws ClassCastException if the constructor got a different view model
                // type, and the same pairing rule holds in every branch below.
                val viewModel = this.viewModel as CollectOtpViewModel

                if(data.isSuccessful()){
                    viewModel.successLiveData.value = data.data as SoundBoxCollectOtpResponseDto
                }
                else{

                    // Kind 0 takes meta.code, while the other kinds take meta.status. If meta or
                    // code is null, the generic something-went-wrong error is posted.
                    var errorDto = data.meta?.code?.let {
                        // For example, a meta code that converts to 401 gives an ErrorDto with
                        // code 401 and the meta description, which may itself be null.
                        ErrorDto(SoundBoxCollectOtpResponseDto(), it.toInt(), data.meta?.description)
                    } ?: ErrorDto(SoundBoxCollectOtpResponseDto(), 0, Resource.toString(R.string.something_went_wrong_please_try))
                    viewModel.errorLiveData.value = errorDto

                }

            }
            1 -> {
                val viewModel = this.viewModel as EnterImeiViewModel

                if (data.isSuccessful() && data.data != null) {
                    viewModel?.successLiveData?.value = data.data as ReplaceSubmitImeiResponseDto
                } else {
                    // This branch also runs when a response is successful but has null data, so
                    // meta status decides the error. If meta or status is null, errorDto is null,
                    // and null itself is posted to errorLiveData.
                    var errorDto = data.meta?.status?.let {
                        ErrorDto(
                            ReplaceSubmitImeiResponseDto(),
                            it.toInt(),
                            data.meta?.description
                        )
                    }
                    viewModel?.errorLiveData?.value = errorDto
                }

            }
            2 -> {
                val viewModel = this.viewModel as ReplaceEnquireViewModel

                if(data.isSuccessful() && data?.data != null){

                    viewModel?.successLiveData?.value = (data.data as ReplaceEnquireResponseDto)
                }
                else{
                    // This is the same rule as kind 1: a missing status posts null instead of an
                    // error object.
                    var errorDto = data.meta?.status?.let { ErrorDto(ReplaceEnquireResponseDto(),(it.toInt()),(data.meta?.description)) }
                    viewModel?.errorLiveData?.value = errorDto

                }

            }
            3 -> {
                val viewModel = this.viewModel as FaqsViewModel

                if(data.isSuccessful()){
                    // Only the List type is checked at runtime, because of generic erasure. A
                    // wrong element type surfaces later, when the view model's observers read the
                    // items.
                    viewModel.successLiveData.value = data.data as List<SoundBoxQuesAnsDto>
                }
                else{
                    // The FAQ error is posted without the blank-message fallback. A missing meta
                    // or status gives code 0, as kind 0's fallback does.
                    viewModel?.errorLiveData?.value = ErrorDto(SoundBoxQuesAnsDto(),data.meta?.status ?: 0,data.meta?.description)
                }

            }
            4 -> {

                val viewModel = this.viewModel as ReplaceLinkDeviceViewModel

                if(data.isSuccessful() && data.data != null){

                    viewModel?.successLiveData?.value = (data.data as ReplaceLinkDeviceResponseDto)
                }
                else{
                    // A status of 500 with description D posts
                    // ErrorDto(ReplaceLinkDeviceResponseDto(), 500, D). A missing status posts
                    // null.
                    var errorDto = data.meta?.status?.let { ErrorDto(ReplaceLinkDeviceResponseDto(),(it.toInt()),(data.meta?.description)) }
                    viewModel?.errorLiveData?.value = errorDto

                }
            }
            else -> {
                // Any kind outside 0 to 4, including negative values, lands here and needs a
                // SoundBoxReplaceViewModel.
                val viewModel = this.viewModel as SoundBoxReplaceViewModel

                if(data.isSuccessful() && data?.data != null){

                    viewModel?.successLiveData?.value = (data.data as SoundBoxReplaceDTO)
                }
                else{
                    var errorDto = data.meta?.status?.let { ErrorDto(SoundBoxReplaceDTO(),(it.toInt()),(data.meta?.description)) }
                    viewModel?.errorLiveData?.value = errorDto

                }

            }
        }
    }

    /**
     * Each branch builds an ErrorDto from an empty instance of the kind's response type plus the
     * given code and message. All kinds except 3 post it only when its type is non-null.
     */
    fun dispatchError(message: String, code: Int, data: MetaAndData<*>?) {
        when (viewModelKind) {
            0 -> {
                val viewModel = this.viewModel as CollectOtpViewModel
                val error = ErrorDto(SoundBoxCollectOtpResponseDto(), code, message)
                // If ErrorDto leaves type null, nothing is posted, and the view model never sees
                // this error.
                error.takeIf { it.type != null }?.let { err ->
                    if (StringUtils.isEmpty(err.message)) err.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    viewModel.errorLiveData.value = err
                }
            }
            1 -> {
                val viewModel = this.viewModel as EnterImeiViewModel
                val error = ErrorDto(ReplaceSubmitImeiResponseDto(),code,message)
                error.takeIf { it.type != null }?.let { err ->
                    if (StringUtils.isEmpty(err.message)) err.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    viewModel?.errorLiveData?.value = err
                }
            }
            2 -> {
                val viewModel = this.viewModel as ReplaceEnquireViewModel
                val error = ErrorDto(ReplaceEnquireResponseDto(),code,message)
                error.takeIf { it.type != null }?.let { err ->
                    if (StringUtils.isEmpty(err.message)) err.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    viewModel?.errorLiveData?.value = err
                }

            }
            3 -> {
                val viewModel = this.viewModel as FaqsViewModel
                // The FAQ kind posts directly, with no type check and no fallback text, so an
                // empty message reaches the view model unchanged.
                viewModel?.errorLiveData?.value = ErrorDto(SoundBoxQuesAnsDto(), code, message)
            }
            4 -> {
                val viewModel = this.viewModel as ReplaceLinkDeviceViewModel
                val error = ErrorDto(ReplaceLinkDeviceResponseDto(),code,message)
                error.takeIf { it.type != null }?.let { err ->
                    if (StringUtils.isEmpty(err.message)) err.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    viewModel?.errorLiveData?.value = err
                }
            }
            else -> {
                val viewModel = this.viewModel as SoundBoxReplaceViewModel
                val error = ErrorDto(SoundBoxReplaceDTO(),code,message)
                // The default kind uses the same type gate and fallback message as kinds 0, 1, 2
                // and 4.
                error.takeIf { it.type != null }?.let { err ->
                    if (StringUtils.isEmpty(err.message)) err.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    viewModel?.errorLiveData?.value = err
                }
            }
        }
    }
}
