package app.verify

import com.zalmevex.apblib.dto.BiometricRequestDTO
import com.google.gson.annotations.SerializedName

/**
 * Biometric request carrying an amount and a consent text.
 */
class ConsentRequestDTO : BiometricRequestDTO() {

    /**
     * Unset fields are sent with their defaults, 0.0 and an empty string.
     */
    @SerializedName("amount")
    var amount = 0.0

    @SerializedName("consentText")
    var consentText = ""
}
