package dispatch

import com.zalmevex.apblib.response.GenerateOTPResponse

/** Posted when an OTP generation request of requestType 101 answers; tag tells the flow it was made for. */
class TaggedCallback(@JvmField val response: GenerateOTPResponse, @JvmField val tag: Int)
