/*
 * Gson-mapped customer registration request built from agent, customer identity and address
 * fields, plus optional SBA account details.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * partnerId defaults to "APB", so callers may omit it. otp and verificationToken are var, so they
 * can be set after construction. The sba fields are nullable, while aftEligible has no default and
 * must be passed.
 */
data class CustomerRegisterRequestDTO(

    @SerializedName("address")
    val address: String,

    @SerializedName("agentId")
    val agentId: String,

    @SerializedName("custMsisdn")
    val custMsisdn: String,

    @SerializedName("dob")
    val dob: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("partnerId")
    val partnerId: String = "APB",

    @SerializedName("pinCode")
    val pinCode: String,

    @SerializedName("sbaCustLocalAddPinCode")
    val sbaCustLocalAddPinCode: String?,

    @SerializedName("sbaCustPermanentAddPinCode")
    val sbaCustPermanentAddPinCode: String?,

    @SerializedName("sbaCustFullName")
    val sbaCustFullName: String?,

    @SerializedName("sbaCustAccNo")
    val sbaCustAccNo: String?,

    @SerializedName("sbaCustActive")
    val sbaCustActive: Boolean?,

    @SerializedName("otp")
    var otp: String?,

    @SerializedName("verificationToken")
    var verificationToken: String?,

    @SerializedName("aftEligible")
    val aftEligible: Boolean

)
