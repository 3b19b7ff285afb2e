/*
 * Builds a Gson request body from thirteen constructor values plus a fixed partnerId. Each value
 * is copied into a private field named in @SerializedName, so callers set it once at construction
 * and read it only through the JSON, equals, hashCode or toString. equals and hashCode cover all
 * fourteen fields in the same order, which keeps equal instances hashing alike.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

class AddBeneRequestDTO(
    agentId: String,
    beneAccount: String,
    beneBankName: String,
    beneIfscCode: String,
    beneMobileNumber: String,
    beneName: String,
    isVerified: Boolean,
    aftRegistered: Boolean?,
    verificationToken: String?,
    otp: String?,
    beneSource: String?,
    feSessionId: String?,
    simplifiedImpsFlag: Boolean
) {
    @SerializedName("agentId")
    private val agentId = agentId
    @SerializedName("beneAccount")
    private val beneAccount = beneAccount
    @SerializedName("beneBankName")
    private val beneBankName = beneBankName
    @SerializedName("beneIfscCode")
    private val beneIfscCode = beneIfscCode
    @SerializedName("beneMobileNumber")
    private val beneMobileNumber = beneMobileNumber
    @SerializedName("beneName")
    private val beneName = beneName
    @SerializedName("isVerified")
    private val isVerified = isVerified
    /**
     * Set in the class body rather than taken from the constructor, so every instance sends this
     * same value. It therefore never makes two instances unequal, though it still shifts every
     * hash by the same amount.
     */
    @SerializedName("partnerId")
    private val partnerId = "APB"
    @SerializedName("aftRegistered")
    private val aftRegistered = aftRegistered
    @SerializedName("verificationToken")
    private val verificationToken = verificationToken
    @SerializedName("otp")
    private val otp = otp
    @SerializedName("beneSource")
    private val beneSource = beneSource
    @SerializedName("feSessionId")
    private val feSessionId = feSessionId
    @SerializedName("simplifiedImpsFlag")
    private val simplifiedImpsFlag = simplifiedImpsFlag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddBeneRequestDTO) return false
        if (agentId != other.agentId) return false
        if (beneAccount != other.beneAccount) return false
        if (beneBankName != other.beneBankName) return false
        if (beneIfscCode != other.beneIfscCode) return false
        if (beneMobileNumber != other.beneMobileNumber) return false
        if (beneName != other.beneName) return false
        if (isVerified != other.isVerified) return false
        if (partnerId != other.partnerId) return false
        // aftRegistered is nullable, so two instances that both pass null are equal here.
        if (aftRegistered != other.aftRegistered) return false
        if (verificationToken != other.verificationToken) return false
        if (otp != other.otp) return false
        if (beneSource != other.beneSource) return false
        if (feSessionId != other.feSessionId) return false
        if (simplifiedImpsFlag != other.simplifiedImpsFlag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = agentId.hashCode()
        result = 31 * result + beneAccount.hashCode()
        result = 31 * result + beneBankName.hashCode()
        result = 31 * result + beneIfscCode.hashCode()
        result = 31 * result + beneMobileNumber.hashCode()
        result = 31 * result + beneName.hashCode()
        // A non-null Boolean is folded in as 1 or 0. The nullable aftRegistered below instead goes
        // through Boolean.hashCode, which on the JVM gives 1231 or 1237, with null giving 0.
        result = 31 * result + (if (isVerified) 1 else 0)
        result = 31 * result + partnerId.hashCode()
        result = 31 * result + (aftRegistered?.hashCode() ?: 0)
        result = 31 * result + (verificationToken?.hashCode() ?: 0)
        result = 31 * result + (otp?.hashCode() ?: 0)
        result = 31 * result + (beneSource?.hashCode() ?: 0)
        result = 31 * result + (feSessionId?.hashCode() ?: 0)
        // With every other field fixed, flipping only simplifiedImpsFlag from false to true raises
        // the result by exactly 1, modulo Int overflow.
        result = 31 * result + (if (simplifiedImpsFlag) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Lists all fourteen fields in declaration order, including the fixed partnerId.
        return "AddBeneRequestDTO(agentId=$agentId, beneAccount=$beneAccount, beneBankName=$beneBankName, beneIfscCode=$beneIfscCode, beneMobileNumber=$beneMobileNumber, beneName=$beneName, isVerified=$isVerified, partnerId=$partnerId, aftRegistered=$aftRegistered, verificationToken=$verificationToken, otp=$otp, beneSource=$beneSource, feSessionId=$feSessionId, simplifiedImpsFlag=$simplifiedImpsFlag)"
    }
}
