package sendmoney.events

import com.zalmevex.apblib.response.APBCommonResponse

/** Posted with the answer to an intra-bank OTP request. */
class OtpIntraEvent(val response: APBCommonResponse<Any>)
