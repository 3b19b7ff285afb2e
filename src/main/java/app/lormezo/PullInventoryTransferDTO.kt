/*
 * Request body for the pull inventory transfer call; Gson writes the private fields under the
 * given names, and channel defaults to "RAPP".
 */
package app.lormezo

import com.google.gson.annotations.SerializedName

data class PullInventoryTransferDTO(

    @SerializedName("feSessionId")
    private val feSessionId: String,

    @SerializedName("channel")
    private val channel: String = "RAPP",

    @SerializedName("reqCardProxyNumberSet")
    private val reqCardProxyNumberSet:List<String>,

    @SerializedName("mpin")
    private val mpin: String
)
