package app.event4

import com.android.volley.VolleyError

/** A shop-insurance payment that failed in transport, with its error. */
class PaymentEvent(val error: VolleyError)
