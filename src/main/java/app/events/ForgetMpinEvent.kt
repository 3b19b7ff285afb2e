package app.events

import com.zalmevex.apblib.response.ForgetmPinResponse

/** Posted with the answer to a forgot-MPIN request. */
class ForgetMpinEvent(val forgetMpinResponse: ForgetmPinResponse)
