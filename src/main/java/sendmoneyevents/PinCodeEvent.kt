package sendmoneyevents

import com.zalmevex.apblib.sendmoney.response.FetchPinCodeResponse

/**
 * Posted on the event bus when the city and state lookup of a PIN code returns.
 */
class PinCodeEvent(@JvmField val metaResponse: FetchPinCodeResponse?)
