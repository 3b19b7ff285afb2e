package payload

import com.google.gson.annotations.SerializedName

/** Body of the add-device QR check: the text read from the device's QR code. */
data class VerifyQrPayload(@SerializedName("qrString") val qrString: String?)
