package app.commission.request

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the extra commission request.
 */
class ExtraCommissionResponse : CommonResponseDTO<Any>()
