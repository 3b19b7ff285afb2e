package app.dto2

/**
 * The body that FetchPinCodeResponse maps. No caller reads a field of it.
 */
class FetchPinCodeData
