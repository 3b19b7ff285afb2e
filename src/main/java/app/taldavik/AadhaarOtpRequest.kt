package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexAadhaarOtpRequestDto

/**
 * AadhaarOtpRequest
 *
 * A class representing a request for an Aadhaar OTP.
 *
 * Property: adhOtpRequestDto
 *      The Data Transfer Object containing the details required for the Aadhaar OTP request.
 */
class AadhaarOtpRequest(val adhOtpRequestDto: SyroVexAadhaarOtpRequestDto)
