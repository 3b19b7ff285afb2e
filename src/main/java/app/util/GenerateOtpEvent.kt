package app.util

import com.zalmevex.apblib.response.GenerateOtpRestResponse

/** Posted with the answer to a GenerateOtpRequest. */
class GenerateOtpEvent(@JvmField val response: GenerateOtpRestResponse)
