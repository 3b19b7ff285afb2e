package app.events

import com.zalmevex.apblib.response.APBCommonResponse

/** Posted with the answer to verifying an intra-bank beneficiary account. */
class VerifyBeneIntraEvent(val response: APBCommonResponse<Any>)
