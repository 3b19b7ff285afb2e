/*
 * Gson-mapped metadata that pairs a description and a numeric status with a code that starts as
 * BARCODE_DATA. equals and hashCode both use code, description and status, so equal instances hash
 * alike.
 */
package app.auth.request

import com.google.gson.annotations.SerializedName

class Meta(
    @SerializedName("description")
    private var description: String?,
    @SerializedName("status")
    private var status: Int?,
) {
    @SerializedName("code")
    private var code: String? = "BARCODE_DATA"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Meta) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (status != other.status) return false
        return true
    }

    /**
     * For example, a null code, a null description and status 5 give (0*31+0)*31+5 = 5.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * The label reads Meta, not Meta.
     */
    override fun toString(): String =
        "Meta(code=$code, description=$description, status=$status)"
}
