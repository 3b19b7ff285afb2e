package app.events

import com.zalmevex.apblib.response.ForgetmPinResponse

/** Posted with the answer to a reset-MPIN request sent with forceSend. */
class ForgetMpinSuccessEvent(val response: ForgetmPinResponse)
