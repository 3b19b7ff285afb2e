/*
 * Wraps a uid and an optional session id for Gson to serialize under the annotated names; equality
 * and hashing cover both fields.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

class AadhaarEligibilityRequest(
    uid: String,
    feSessionId: String?
) {
    /**
     * Constructor values are copied into private fields with no getters, so they are reached only
     * through serialization and the overrides below.
     */
    @SerializedName("uid")
    private val uid = uid
    @SerializedName("feSessionId")
    private val feSessionId = feSessionId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AadhaarEligibilityRequest) return false
        if (uid != other.uid) return false
        if (feSessionId != other.feSessionId) return false
        return true
    }

    override fun hashCode(): Int {
        // uid is non-null, so it is hashed directly; a null feSessionId adds 0.
        var result = uid.hashCode()
        result = 31 * result + (feSessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AadhaarEligibilityRequest(uid=$uid, feSessionId=$feSessionId)"
    }
}
