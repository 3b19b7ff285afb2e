package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexVerifyOtpRequestDto

/**
 * VerifyOtpRequest
 *
 * A class representing a request to verify an OTP
 * in the system using the specified request data transfer object (DTO).
 *
 * Property: verifyOtpRequestDto
 *      The Data Transfer Object containing the details required for verifying the OTP.
 */
class VerifyOtpRequest(val verifyOtpRequestDto: SyroVexVerifyOtpRequestDto)
