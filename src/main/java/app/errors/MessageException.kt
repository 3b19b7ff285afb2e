package app.errors

/**
 * Carries only a message; the first ApiException2 argument is always null.
 */
class MessageException(message: String) : ApiException2(null, message)
