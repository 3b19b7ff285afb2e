package sendmoney.events

import com.zalmevex.apblib.response.APBCommonResponse

/** Posted with the answer to an intra-bank beneficiary verification. */
class VerifyBeneIntraEvent(val response: APBCommonResponse<Any>)
