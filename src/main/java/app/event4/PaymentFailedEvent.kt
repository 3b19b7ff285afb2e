package app.event4

import com.android.volley.VolleyError

/** Posted when a payment request fails in transport. */
class PaymentFailedEvent(val response: VolleyError)
