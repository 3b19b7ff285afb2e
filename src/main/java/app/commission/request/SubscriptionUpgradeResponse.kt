package app.commission.request

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the subscription upgrade request.
 */
class SubscriptionUpgradeResponse : CommonResponseDTO<Any>()
