package soa.event

import soa.response.CustomerSoaWebResponse

/** Posted on the event bus when the customer statement (SOA) e-mail request returns. */
class CustomerSOAEvent(@JvmField val response: CustomerSoaWebResponse?)
