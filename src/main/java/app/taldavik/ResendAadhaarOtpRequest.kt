package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexResendAadhaarOtpRequestDto

/**
 * ResendAadhaarOtpRequest
 *
 * Represents a request to resend an OTP (One-Time Password) related to Aadhaar.
 *
 * Property: resendOtpRequestDto
 *  A Data Transfer Object containing the details necessary for resending an Aadhaar OTP.
 */
class ResendAadhaarOtpRequest(val resendOtpRequestDto: SyroVexResendAadhaarOtpRequestDto)
