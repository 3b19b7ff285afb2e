package app.events

import app.apb.error.SingleDtoResponse

/** Posted with the answer to a customer registration request. */
class CustomerRegistrationEvent(val response: SingleDtoResponse)
