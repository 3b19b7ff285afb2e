package app.dto2

import com.google.gson.annotations.SerializedName

/** The scope of a client-credentials call: the customer's mobile number. */
data class MobileNumberScope(
    @SerializedName("mobileNumber")
    val mobileNumber: String
)
