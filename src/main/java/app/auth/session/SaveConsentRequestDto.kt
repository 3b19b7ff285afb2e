/*
 * Request body for saving a consent choice: seven nullable, mutable string fields on top of the
 * generic request base, with value equality over those seven fields only.
 */
package app.auth.session

import com.zalmevex.apblib.dto.GenericRequestDTO

class SaveConsentRequestDto : GenericRequestDTO() {

    var actionType: String? = null
    var consentFlag: String? = null
    var contentId: String? = null
    var contentDetail: String? = null
    var customerType: String? = null
    var customerDetail: String? = null
    var sessionId: String? = null

    /**
     * Fields inherited from GenericRequestDTO take no part here, so two requests that differ only
     * there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveConsentRequestDto) return false
        if (actionType != other.actionType) return false
        if (consentFlag != other.consentFlag) return false
        if (contentId != other.contentId) return false
        if (contentDetail != other.contentDetail) return false
        if (customerType != other.customerType) return false
        if (customerDetail != other.customerDetail) return false
        if (sessionId != other.sessionId) return false
        return true
    }

    /**
     * Uses the same seven fields in the same order, with nulls counting as 0, so an all-null
     * request hashes to 0. The fields are mutable, so changing one after the object is stored in a
     * hash set or map leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = actionType?.hashCode() ?: 0
        result = 31 * result + (consentFlag?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentDetail?.hashCode() ?: 0)
        result = 31 * result + (customerType?.hashCode() ?: 0)
        result = 31 * result + (customerDetail?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SaveConsentRequestDto(actionType=$actionType, consentFlag=$consentFlag, contentId=$contentId" +
                ""+contentDetail+", customerType=$customerType" +
                ""+customerDetail+", sessionId=$sessionId)"
    }
}
