/*
 * Gson request body that sends a customer id with a poiType and a poiNumber, compared by value
 * over those three fields.
 */
package app.auth.session

import com.zalmevex.apblib.dto.GenericRequestDTO
import com.google.gson.annotations.SerializedName

class SubmitOtherPOICustomerDetail(
    @field:SerializedName("customerId") private val customerId: String) : GenericRequestDTO() {

    @SerializedName("poiType")
    private var poiType: String? = null

    @SerializedName("poiNumber")
    private var poiNumber: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitOtherPOICustomerDetail) return false
        if (customerId != other.customerId) return false
        if (poiType != other.poiType) return false
        if (poiNumber != other.poiNumber) return false
        return true
    }

    /**
     * customerId cannot be null, so it is hashed directly, and each optional field adds 0 when
     * null.
     */
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + (poiType?.hashCode() ?: 0)
        result = 31 * result + (poiNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubmitOtherPOICustomerDetail(customerId=$customerId" +
                ""+poiType+", poiNumber=$poiNumber)"
    }
}
