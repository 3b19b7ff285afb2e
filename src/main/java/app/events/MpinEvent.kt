package app.events

import com.zalmevex.apblib.response.meta.MetaResponse

/** Posted with the answer to an MPIN verification. */
class MpinEvent(@JvmField val response: MetaResponse?)
