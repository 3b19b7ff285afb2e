package app.commission.request

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the commission categories request.
 */
class CommissionCategoriesResponse : CommonResponseDTO<Any>()
