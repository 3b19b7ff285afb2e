/*
 * Carries the body of a shop address update request for Gson, pairing an OTP code and a
 * verification token with the customer and session ids. Version, language and channel are fixed.
 * The constructor's otp and vertoken arguments are sent under the JSON keys otpCode and verToken.
 * toString, equals and hashCode each use all seven fields.
 */
package app.dto3

import com.google.gson.annotations.SerializedName

//Shop Address Update request object
class ShopAddressUpdateRequest(customerid: String, fesessionId: String, otp: String, vertoken: String) {
    /**
     * The three fixed fields are the same in each instance, so equality turns on the four
     * constructor arguments.
     */
    @SerializedName("ver") private val ver: String = "1.0"
    @SerializedName("languageId") private val languageId: String = "001"
    @SerializedName("customerId") private val customerId: String = customerid
    @SerializedName("feSessionId") private val feSessionId: String = fesessionId
    @SerializedName("otpCode") private val otpCode: String = otp
    @SerializedName("verToken") private val verToken: String = vertoken
    @SerializedName("channel") private val channel: String = "RAPP"
    /**
     * Labels the OTP and token by their constructor names, otp and vertoken, and prints their
     * values as given.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("RerquestShopAddressUpdate")
        sb.append("(")
        sb.append("ver=$ver")
        sb.append(", language=$languageId")
        sb.append(", customerid=$customerId")
        sb.append(", fesessionId=$feSessionId")
        sb.append(", otp=$otpCode")
        sb.append(", vertoken=$verToken")
        sb.append(", channel=$channel")
        sb.append(")")
        return sb.toString()
    }

    /**
     * Field-by-field check, so two requests that differ only in otpCode or verToken are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopAddressUpdateRequest) return false
        if (this.ver != other.ver) return false
        if (this.languageId != other.languageId) return false
        if (this.customerId != other.customerId) return false
        if (this.feSessionId != other.feSessionId) return false
        if (this.otpCode != other.otpCode) return false
        if (this.verToken != other.verToken) return false
        if (this.channel != other.channel) return false
        return true
    }

    /**
     * Folds in each field as result times 31 plus its hash, in the order equals compares them, so
     * equal requests share a hash.
     */
    override fun hashCode(): Int {
        var result = ver.hashCode()
        result = 31 * result + languageId.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + feSessionId.hashCode()
        result = 31 * result + otpCode.hashCode()
        result = 31 * result + verToken.hashCode()
        result = 31 * result + channel.hashCode()
        return result
    }
}
