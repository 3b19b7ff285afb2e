/*
 * Carries a code, a description and an integer status that Gson maps by the names in each
 * @SerializedName, with value equality over all three fields. The private code field is not
 * readable from outside, but equals, hashCode and toString still use it.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

class AadhaarEligibilityMeta(
    @SerializedName("code")
    private val code: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AadhaarEligibilityMeta) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an instance with all three fields null hashes to 0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AadhaarEligibilityMeta(code=$code, description=$description, status=$status)"
    }
}
