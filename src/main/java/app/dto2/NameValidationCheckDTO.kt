/*
 * Holds the JSON body for a beneficiary name-validation check. It combines session and customer
 * ids, an OTP code, a verification token and mpin, and the beneficiary's account, IFSC and mobile.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * newCustomer is a String that defaults to "false", unlike the two Boolean flags. Every field
 * without a default must be given when the object is built.
 */
data class NameValidationCheckDTO(

    @SerializedName("newCustomer")
    private val newCustomer: String = "false",

    @SerializedName("feSessionId")
    private val feSessionId: String,

    @SerializedName("customerId")
    private val customerId: String,

    @SerializedName("beneIfsc")
    private val beneIfsc: String,

    @SerializedName("otpCode")
    private val otpCode: String = "",

    @SerializedName("verificationToken")
    private val verificationToken: String,

    @SerializedName("peneDropFlag")
    private val peneDropFlag: Boolean,

    @SerializedName("mpin")
    private val mpin: String,

    @SerializedName("nameValidationFlag")
    private val nameValidationFlag: Boolean,

    @SerializedName("beneAccNum")
    private val beneAccNum: String,

    @SerializedName("beneMobile")
    private val beneMobile: String,
)
