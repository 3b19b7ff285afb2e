package app.dto2

import com.google.gson.annotations.SerializedName

/** The scope of an MPIN verification: the customer's mobile number. */
data class AuthVerifyMpinScope(
    @SerializedName("mobileNumber")
    val mobileNumber: String
)
