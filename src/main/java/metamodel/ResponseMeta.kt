package metamodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The meta block of the debit card inventory response; parcelled as a Serializable. */
data class ResponseMeta(
    @SerializedName("code") val code: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("messageText") val messageText: String?
) : Serializable
