package parcel

/**
 * The Suraksha nominee details posted to the storeNominee endpoint, with the customer's consents,
 * the Suraksha request id, mobile number and session.
 */
data class NomineeStoreDto(
    val nomineeName: String,
    val nomineeDob: String,
    val nomineeRelation: String,
    val siConsentGiven: Boolean,
    val isSurakshaOpted: Boolean,
    val surakshaRequestId: String?,
    val mobileNumber: String,
    val feSessionId: String,
    val guardianName: String,
    val guardianRelation: String,
    val guardianDob: String
)
