package app.taldavik

/**
 * PinCodeRequest
 *
 * A class representing a request that carries a PIN code.
 *
 * Property: pinCode
 *  The PIN code of the request.
 */

class PinCodeRequest(val pinCode: String)
