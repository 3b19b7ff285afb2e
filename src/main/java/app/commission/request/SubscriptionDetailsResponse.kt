package app.commission.request

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the subscription details request.
 */
class SubscriptionDetailsResponse : CommonResponseDTO<Any>()
