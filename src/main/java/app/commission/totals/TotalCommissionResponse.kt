package app.commission.totals

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the total commission request.
 */
class TotalCommissionResponse : CommonResponseDTO<Any>()
