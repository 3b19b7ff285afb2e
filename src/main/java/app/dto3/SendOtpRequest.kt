/*
 * Carries the body of a send-OTP request as private fields that Gson writes under the JSON names
 * in their @SerializedName tags. Version, language and channel are fixed, and the other four
 * fields come from the constructor. toString, equals and hashCode cover the same seven fields in
 * the same order, so two requests built from equal arguments are equal and hash alike.
 */
package app.dto3

import com.google.gson.annotations.SerializedName

//Send OTP request object
class SendOtpRequest(customerid: String, fesessionId: String, requestType: String, tempDataModel: String) {
    /**
     * ver, languageId and channel get the same values in each instance, so only the four
     * constructor arguments can tell two requests apart.
     */
    @SerializedName("ver") private val ver: String = "1.0"
    @SerializedName("languageId") private val languageId: String = "001"
    @SerializedName("customerId") private val customerId: String = customerid
    @SerializedName("channel") private val channel: String = "RAPP"
    @SerializedName("feSessionId") private val feSessionId: String = fesessionId
    @SerializedName("requestType") private val requestType: String = requestType
    @SerializedName("tempDataModel") private val tempDataModel: String = tempDataModel
    /**
     * Uses its own label and field names, not the JSON keys, so this text is for logs and not for
     * the request body.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("RerquestSendOTP")
        sb.append("(")
        sb.append("ver=$ver")
        sb.append(", language=$languageId")
        sb.append(", customerid=$customerId")
        sb.append(", channel=$channel")
        sb.append(", fesessionId=$feSessionId")
        sb.append(", requestType=$requestType")
        sb.append(", tempDataModel=$tempDataModel")
        sb.append(")")
        return sb.toString()
    }

    /**
     * Equal only when other is a SendOtpRequest and all seven fields match; for example, two
     * requests that differ only in requestType are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendOtpRequest) return false
        if (this.ver != other.ver) return false
        if (this.languageId != other.languageId) return false
        if (this.customerId != other.customerId) return false
        if (this.channel != other.channel) return false
        if (this.feSessionId != other.feSessionId) return false
        if (this.requestType != other.requestType) return false
        if (this.tempDataModel != other.tempDataModel) return false
        return true
    }

    /**
     * Starts from ver's hash and, for each further field, multiplies by 31 and adds that field's
     * hash. Fields are taken in the order equals checks them, so equal requests give equal hashes.
     */
    override fun hashCode(): Int {
        var result = ver.hashCode()
        result = 31 * result + languageId.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + feSessionId.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + tempDataModel.hashCode()
        return result
    }
}
