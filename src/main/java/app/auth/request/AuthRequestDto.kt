/*
 * Holds the customer id, session id, version and handle number for a biometric authentication
 * request, and Gson writes each private field under the JSON key in its @SerializedName. Four more
 * fields start at fixed values. equals, hashCode and toString all work over the same eight fields,
 * so two requests compare equal, hash alike and print alike when those eight match.
 */
package app.auth.request

import app.auth.session.BiometricAuthData
import com.google.gson.annotations.SerializedName

class AuthRequestDto(
    @SerializedName("customerId")
    private var customerId: String?,
    @SerializedName("feSessionId")
    private var feSessionId: String?,
    @SerializedName("ver")
    private var ver: String?,
    @SerializedName("customerhandleNumber")
    private var customerHandleNumber: String?
) : BiometricAuthData() {

    /**
     * No constructor parameter or setter here touches these four fields, so every instance sends
     * channel RAPP, custType SBA, consentFlag true and biometricType FMR,FIR.
     */
    @SerializedName("channel")
    private var channel: String? = "RAPP"

    @SerializedName("custType")
    private var custType: String? = "SBA"

    @SerializedName("consentFlag")
    private var consentFlag: Boolean = true

    @SerializedName("biometricType")
    private var biometricType: String? = "FMR,FIR"

    /**
     * Only the eight fields declared here are compared, and any state in BiometricAuthData is
     * ignored. Nullable strings compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthRequestDto) return false
        if (customerId != other.customerId) return false
        if (feSessionId != other.feSessionId) return false
        if (ver != other.ver) return false
        if (channel != other.channel) return false
        if (custType != other.custType) return false
        if (consentFlag != other.consentFlag) return false
        if (customerHandleNumber != other.customerHandleNumber) return false
        if (biometricType != other.biometricType) return false
        return true
    }

    /**
     * A null field adds 0 before the next multiply by 31, so an instance built with four nulls
     * still hashes from its four fixed fields.
     */
    override fun hashCode(): Int {
        var result = customerId?.hashCode() ?: 0
        result = result * 31 + (feSessionId?.hashCode() ?: 0)
        result = result * 31 + (ver?.hashCode() ?: 0)
        result = result * 31 + (channel?.hashCode() ?: 0)
        result = result * 31 + (custType?.hashCode() ?: 0)
        // The flag contributes 1 or 0
        result = result * 31 + (if (consentFlag) 1 else 0)
        result = result * 31 + (customerHandleNumber?.hashCode() ?: 0)
        result = result * 31 + (biometricType?.hashCode() ?: 0)
        return result
    }

    /**
     * consentFlag prints under the label isConsentFlag.
     */
    override fun toString(): String =
        "AuthRequestDto(customerId=$customerId, feSessionId=$feSessionId, ver=$ver, channel=$channel, " +
            "custType=$custType, isConsentFlag=$consentFlag, customerHandleNumber=$customerHandleNumber, " +
            "biometricType=$biometricType)"
}
