/*
 * Gson request body for a money request with session id, amount and a nullable mpin, all three
 * shown by toString.
 */
package app.responses

import com.google.gson.annotations.SerializedName

data class RequestMoneyRequest(
    @SerializedName("feSessionId") private val feSessionId: String,
    @SerializedName("amount") private val amount: String,
    @SerializedName("mpin") private val mpin: String?
) {
    override fun toString() =
        "RequestMoneyReqDTO(feSessionId=$feSessionId, amount=$amount, mpin=$mpin)"
}
