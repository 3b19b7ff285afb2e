/*
 * Request body for Gson with five fields mapped to fixed JSON keys, one of them a constant
 * actorType of "RET"; equality, hashing and the string form are built over all five.
 */
package app.request

import com.google.gson.annotations.SerializedName

class LocDaviationRequest(
    circle: String,
    pincode: String,
    category: String,
    reqIp: String
) {
    @SerializedName("circle")
    var circle: String = circle

    @SerializedName("pincode")
    var pincode: String = pincode

    @SerializedName("actorType")
    private val actorType: String = "RET"

    @SerializedName("category")
    private val category: String = category

    /**
     * The Kotlin name differs from the JSON key, so Gson writes this field as requestIp.
     */
    @SerializedName("requestIp")
    var reqIp: String = reqIp

    /**
     * Private fields count too, so two requests are equal only when all five values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocDaviationRequest) {
            return false
        }
        if (circle != other.circle) {
            return false
        }
        if (pincode != other.pincode) {
            return false
        }
        if (actorType != other.actorType) {
            return false
        }
        if (category != other.category) {
            return false
        }
        if (reqIp != other.reqIp) {
            return false
        }
        return true
    }

    /**
     * Uses the same five fields as equals, with the multiplier 31, so equal requests get equal
     * hashes. Because circle, pincode and reqIp are var, changing one after the object is used as
     * a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = circle.hashCode()
        result = 31 * result + pincode.hashCode()
        result = 31 * result + actorType.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + reqIp.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocDaviationRequest(circle=$circle, pincode=$pincode, actorType=$actorType, category=$category, reqIp=$reqIp)"
    }
}
