/*
 * Gson body for a UPI mode request; the public constructor takes only the amount and always sets
 * useCaseId to 1.
 */
package app.responses

import com.google.gson.annotations.SerializedName

data class UpiModeRequest private constructor(
    @SerializedName("amount")
    private val amount: String?,
    @SerializedName("useCaseId")
    private val useCaseId: Int
) {
    constructor(amount: String?) : this(amount, 1)

    override fun toString() = "UPIModeRequestDTO(amount=$amount, useCaseId=$useCaseId)"
}
