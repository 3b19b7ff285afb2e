package request

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the shop address change request that the home screen's address dialog sends
 * (ShopAddUpdateRequest): the retailer's mobile number, the session id, the OTP sent to that
 * number and a token.
 */
class InitiateTransactionRequest(
    @SerializedName("mobileNumber")
    val mobileNumber: String?,
    @SerializedName("feSessionId")
    val feSessionId: String?,
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("token")
    val token: String?
)
