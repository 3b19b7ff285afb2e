package taldavik

import com.ralbevex.syrovex.data.request.BiometricDeviceDetails
import com.ralbevex.syrovex.data.request.SyroVexRequester

/**
 * One Aadhaar biometric capture, in the order SyroVexAadhaarBiometricFragment gives it. CallbackDispatcher
 * (kind 18) puts its fields, in this order, into SyroVexAadhaarBiometricRequestDto.
 */
class AadhaarBiometricRequest(
    val deviceDetails: BiometricDeviceDetails?,
    val requester: SyroVexRequester,
    val aadhaarNumber: String?,
    val referenceId: String?,
    val sessionId: String?,
    val mobileNumber: String?,
    val deviceId: String?,
    val otpCode: String?,
    val captureType: String?,
    val bioCode: String?
)
