package app.errors

import api.BaseApiException

/**
 * Carries only a message; its data is always null.
 */
class MessageException(message: String) : BaseApiException(null, message)
