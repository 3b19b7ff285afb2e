/*
 * Holds the code, description and numeric status Gson maps from a meta object; any field may be
 * null.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class CheckEligibilityMeta(
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status : Int?
) {
    /**
     * Prints all three fields, a missing one as null.
     */
    override fun toString(): String {
        return "CheckEligibilityByMobileMeta(code=$code, description=$description, status=$status)"
    }
}
