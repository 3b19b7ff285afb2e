package kyc

import app.kyc.client.ClientProvider
import app.kyc.client.KYC_CHANNEL
import app.kyc.client.emitResult
import com.google.gson.Gson
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.syrovex.data.request.BiometricDeviceDetails
import com.ralbevex.syrovex.data.request.SyroVexAadhaarBiometricRequestDto
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A re-KYC call that carries device headers, as a flow: loading, then the call's result. Kind 1
 * sends an Aadhaar biometric capture ([detail] is its BiometricDeviceDetails); kind 0 a shop photo
 * ([detail] is the image type, which the request already carries).
 */
class KycUploadFlow(clientProvider: ClientProvider, detail: Any?, request: Any, kind: Int) : Flow<Resource<*>> by flow({
    emit(Resource.loading(null))
    val api = clientProvider.getClient(null, true)
    emitResult(
        when (kind) {
            1 -> {
                val device = detail as BiometricDeviceDetails?
                api.submitAadhaarBiometric(
                    ApiUtils.versionRelease, ApiUtils.brand, ApiUtils.model, ApiUtils.SDK, Gson().toJson(device),
                    device?.registeredDeviceServiceID.orEmpty(), device?.registeredDeviceServiceVersion.orEmpty(),
                    device?.registeredDeviceCode.orEmpty(), request as SyroVexAadhaarBiometricRequestDto
                )
            }
            else -> api.captureShopPhoto(
                KYC_CHANNEL, ApiUtils.versionRelease, ApiUtils.versionRelease, ApiUtils.brand, ApiUtils.model, ApiUtils.SDK,
                SyroVexBaseFragment.sessionToken.orEmpty(), request as ShopPhotoRequestDto
            )
        }
    )
})
