package customerdetails

/** Posted on the event bus when a customer's details are fetched for an mPIN reset. */
class CustomerDetailEvent(@JvmField val response: Any?)
