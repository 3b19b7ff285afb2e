package app.kyc.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.ApiErrorResponse
import com.ralbevex.onboarding.api.ApiSuccessResponse
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.syrovex.data.request.InitiateSyroVexTokenRequestDto
import com.ralbevex.syrovex.data.request.SyroVexAadhaarOtpRequestDto
import com.ralbevex.syrovex.data.request.SyroVexBankDetailsRequestDto
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateEnquiryRequest
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateRequestDto
import com.ralbevex.syrovex.data.request.SyroVexEnquiryRequestDto
import com.ralbevex.syrovex.data.request.SyroVexResendAadhaarOtpRequestDto
import com.ralbevex.syrovex.data.request.SyroVexShopDetailRequestDto
import com.ralbevex.syrovex.data.request.SyroVexVerifyOtpRequestDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Channel header of the re-KYC calls, as the onboarding calls send it. */
internal const val KYC_CHANNEL = "MER"

/**
 * One re-KYC call of [SyroVexApi][syrovex.SyroVexApi], chosen by [kind], as a flow: loading, then
 * the call's result. Kinds: 0 Aadhaar OTP, 1 OTP verification, 2 close and create, 3 enquiry,
 * 4 close-and-create enquiry, 5 token, 6 bank details, 7 shop details, 8 OTP resend, 9 pin code.
 */
class KycRequestFlow(clientProvider: ClientProvider, request: Any, kind: Int) : Flow<Resource<*>> by flow({
    emit(Resource.loading(null))
    val api = clientProvider.getClient(null, true)
    val contentId = ApiUtils.versionRelease
    emitResult(
        when (kind) {
            0 -> api.submitAadhaarOtp(KYC_CHANNEL, contentId, request as SyroVexAadhaarOtpRequestDto)
            1 -> api.verifyAadhaarOtp(KYC_CHANNEL, contentId, request as SyroVexVerifyOtpRequestDto)
            2 -> api.closeAndCreateSyroVex(contentId, KYC_CHANNEL, request as SyroVexCloseAndCreateRequestDto)
            3 -> api.enquireSyroVex(KYC_CHANNEL, contentId, request as SyroVexEnquiryRequestDto)
            4 -> (request as SyroVexCloseAndCreateEnquiryRequest).let {
                api.enquireAndCloseSyroVex(contentId, KYC_CHANNEL, KYC_CHANNEL, it.msisdn.orEmpty(), it)
            }
            5 -> api.initiateSyroVex(OnBoardingApp.APP_VERSION, KYC_CHANNEL, contentId, request as InitiateSyroVexTokenRequestDto)
            6 -> api.submitBankDetails(KYC_CHANNEL, contentId, request as SyroVexBankDetailsRequestDto)
            7 -> api.submitShopDetails(KYC_CHANNEL, contentId, request as SyroVexShopDetailRequestDto)
            8 -> api.resendAadhaarOtp(KYC_CHANNEL, contentId, request as SyroVexResendAadhaarOtpRequestDto)
            else -> api.getPincodeDetails(
                KYC_CHANNEL, contentId, ApiUtils.versionRelease, ApiUtils.brand, ApiUtils.model, ApiUtils.SDK, request as String
            )
        }
    )
})

/** Emits the first answer of [call] as a Resource: its body on success, its message on error. */
internal suspend fun FlowCollector<Resource<*>>.emitResult(call: LiveData<out GenericApiResponse<*>>) {
    emit(
        when (val response = call.asFlow().first()) {
            is ApiSuccessResponse -> Resource.success(response.body)
            is ApiErrorResponse -> Resource.error(response.errorMessage, null)
            else -> Resource.success(null)
        }
    )
}
