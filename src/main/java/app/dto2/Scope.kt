/*
 * Gson-mapped pair of channel and customer id.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class Scope(
    @SerializedName("channel")
    val channel: String,

    @SerializedName("customerId")
    val customerId: String
) {
    /**
     * This constructor fixes channel to "RAPP", so callers pass only the customer id.
     */
    constructor(customerId: String) : this(
        channel = "RAPP",
        customerId = customerId
    )
}
