/*
 * Carries the fields of a one-time-password send request, which Gson writes under the JSON keys
 * given by each SerializedName.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * When scope is left null, Gson omits it from the JSON by default.
 */
data class AuthSendOTPRequest(

    @SerializedName("serviceId")
    private val serviceId: String,

    @SerializedName("clientId")
    private val clientId: String,

    @SerializedName("clientSecret")
    private val clientSecret: String,

    @SerializedName("userId")
    private val userId: String,

    @SerializedName("timestamp")
    private val timestamp: String,

    @SerializedName("scope")
    private val scope : TransactionScope? = null,
)
