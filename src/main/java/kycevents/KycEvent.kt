package kycevents

import com.zalmevex.apblib.sendmoney.response.CustomerKycResponse

/**
 * Posted on the event bus when a customer KYC request returns; [type] tells the request apart.
 */
class KycEvent(@JvmField val response: CustomerKycResponse?, @JvmField val type: Int)
