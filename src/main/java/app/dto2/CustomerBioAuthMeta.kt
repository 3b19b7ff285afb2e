/*
 * Holds a code, description and status with value equality. It has no @SerializedName, so any Gson
 * mapping uses the property names as written.
 */
package app.dto2

class CustomerBioAuthMeta(
    val code: String?,
    val description: String?,
    val status: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerBioAuthMeta) return false
        if (status != other.status) return false
        if (code != other.code) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // The nullable Int seeds the hash directly. For example, status 200 with null code and
        // description gives 200, then 6200, then 192200.
        var result = status ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerBioAuthMeta(status=$status, code=$code, description=$description)"
    }
}
