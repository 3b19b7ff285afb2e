/*
 * Carries the inputs for an eligibility check: three Boolean flags, account statuses, customer
 * name, birth date, address and pin codes, agent and msisdn. Besides partnerId, only feSessionId
 * and the three flags are non-null.
 */
package app.dto2

/**
 * Because partnerId has a default but comes before custMsisdn and feSessionId, a caller that omits
 * partnerId must pass those last two by name.
 */
data class CheckEligibilityRequest(

    val aftEligible : Boolean,
    val sbaCustomer : Boolean,
    val existingDmtCustomer : Boolean,
    val curAccountStatus : String?,
    val otherAccountStatus : String?,
    val sbaAccountStatus : String?,
    val sbaCustFullName : String?,
    val sbaCustPermanentAddPinCode : String?,
    val sbaCustLocalAddPinCode : String?,
    val firstName: String?,
    val lastName: String?,
    val dob: String?,
    val address: String?,
    val pinCode: String?,
    val agentId: String?,
    // static data
    private val partnerId: String = "APB",
    val custMsisdn: String?,
    val feSessionId: String,
) {

    override fun toString(): String {
        // Lists every constructor value in declaration order, including the private partnerId.
        return "CheckEligibilityRequest(aftEligible=$aftEligible, sbaCustomer=$sbaCustomer, existingDmtCustomer=$existingDmtCustomer, curAccountStatus=$curAccountStatus, otherAccountStatus=$otherAccountStatus, sbaAccountStatus=$sbaAccountStatus, sbaCustFullName=$sbaCustFullName, sbaCustPermanentAddPinCode=$sbaCustPermanentAddPinCode, sbaCustLocalAddPinCode=$sbaCustLocalAddPinCode, firstName=$firstName, lastName=$lastName, dob=$dob, address=$address, pinCode=$pinCode, agentId=$agentId, partnerId=$partnerId, custMsisdn=$custMsisdn, feSessionId=$feSessionId)"
    }
}
