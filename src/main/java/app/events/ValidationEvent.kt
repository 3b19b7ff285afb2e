package app.events

/** Posted when the send-money validation step is done. */
class ValidationEvent
