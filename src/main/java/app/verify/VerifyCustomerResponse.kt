package app.verify

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Answer to the customer OTP check; its meta tells whether the OTP matched.
 */
class VerifyCustomerResponse : CommonResponseDTO<Any>()
