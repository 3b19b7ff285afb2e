package app.events

import com.zalmevex.apblib.response.MPINChangeResponse

/** Posted with the answer to an MPIN change request. */
class MpinChangeEvent(val response: MPINChangeResponse)
