package app.commission.response

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the commission history request.
 */
class CommissionHistoryResponse : CommonResponseDTO<Any>()
