/*
 * Holds code, description and status from a meta object, under the same JSON keys
 * CheckEligibilityMeta uses.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class ClientMeta(
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Prints all three fields, null ones included.
     */
    override fun toString(): String {
        return "ClientMeta(code=$code, description=$description, status=$status)"
    }
}
