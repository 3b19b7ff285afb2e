/*
 * Carries the inputs for an Aadhaar KYC check as a Gson-serialisable body that extends
 * BiometricRequestDTO. The init block stores the four constructor values. consentTaken and
 * biometricType start from fixed defaults and, being private, can change only inside this class.
 */
package app.dto2

import com.zalmevex.apblib.dto.BiometricRequestDTO
import com.google.gson.annotations.SerializedName

class VerifyKycAadharRequest(
    customerID: String?,
    authToken: String?,
    aadhaarNum: String?,
    userIdentifierType: String?
) : BiometricRequestDTO() {

    /**
     * The JSON key is "customerID" while the Kotlin name is customerId, and this is the only
     * property readable from outside the class.
     */
    @SerializedName("customerID")
    var customerId: String?

    @SerializedName("authToken")
    private var authToken: String?

    @SerializedName("aadhaarNum")
    private var aadhaarNum: String?

    @SerializedName("consentTaken")
    private var consentTaken = "Y"

    @SerializedName("userIdentifierType")
    private var userIdentifierType: String?

    @SerializedName("biometricType")
    private var biometricType: String? = "FMR,FIR"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyKycAadharRequest) return false

        if (customerId != other.customerId) return false
        if (authToken != other.authToken) return false
        if (aadhaarNum != other.aadhaarNum) return false
        if (consentTaken != other.consentTaken) return false
        if (userIdentifierType != other.userIdentifierType) return false
        if (biometricType != other.biometricType) return false

        return true
    }

    /**
     * Hashes the same six fields that equals compares, counting null as 0. For example, with the
     * first three fields null the result is still 0, and it becomes 31*0+"Y".hashCode() = 89
     * before the last two steps.
     */
    override fun hashCode(): Int {
        var result = customerId?.hashCode() ?: 0
        result = 31 * result + (authToken?.hashCode() ?: 0)
        result = 31 * result + (aadhaarNum?.hashCode() ?: 0)
        result = 31 * result + consentTaken.hashCode()
        result = 31 * result + (userIdentifierType?.hashCode() ?: 0)
        result = 31 * result + (biometricType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerifyKycAadharRequestDTO(customerId=$customerId, authToken=$authToken, " +
                "aadhaarNum=$aadhaarNum, consentTaken=$consentTaken, " +
                "userIdentifierType=$userIdentifierType, biometricType=$biometricType)"
    }

    /**
     * Sets the properties declared without initializers. The constructor parameters are plain
     * parameters, so this. separates each property from the parameter of the same name.
     */
    init {
        this.customerId = customerID
        this.authToken = authToken
        this.aadhaarNum = aadhaarNum
        this.userIdentifierType = userIdentifierType
    }


}
