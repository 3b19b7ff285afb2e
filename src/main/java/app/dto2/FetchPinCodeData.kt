package app.dto2

/**
 * The body that FetchPinCodeResponse maps: the PIN code's city (localname) and state.
 */
class FetchPinCodeData(val localname: String? = null, val state: String = "")
