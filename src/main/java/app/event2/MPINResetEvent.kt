package app.event2

import com.zalmevex.apblib.response.CustomerMPINResetResponse

/** Posted with the answer to a customer MPIN reset request. */
class MPINResetEvent(val response: CustomerMPINResetResponse)
