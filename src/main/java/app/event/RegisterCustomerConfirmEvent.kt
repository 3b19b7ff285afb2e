package app.event

import app.apb.error.SingleDtoResponse

/** Posted with the answer to a customer registration confirmation. */
class RegisterCustomerConfirmEvent(val response: SingleDtoResponse)
