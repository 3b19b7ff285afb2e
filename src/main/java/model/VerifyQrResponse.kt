package model

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response of verifyQRString.action (VerifyQrStringRequest): meta, data and errors as sent.
 */
class VerifyQrResponse : CommonResponseDTO<Any>()
