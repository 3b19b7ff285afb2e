package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The answer to the SBA customer's send-OTP request (RemittanceRequest): the common meta and data,
 * nothing of its own.
 */
class SbaSendOtpResponse : CommonResponseDTO<Any>()
