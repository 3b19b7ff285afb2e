package app.auth.session

/**
 * The retailer's current customer session: the ids that the customer-onboarding and account
 * requests send in their headers and bodies, and the customer being served. APBActivity clears
 * the customer fields when the retailer session ends.
 */
object SessionHolder {
    @JvmField
    var sessionId: String = ""

    @JvmField
    var feSessionId: String = ""

    @JvmField
    var sessionTimestampId: String = ""

    @JvmField
    var sessionMobile: String? = ""

    @JvmField
    var customerId: String = ""

    @JvmField
    var customerMobileNum: String = ""

    @JvmField
    var customerMobileNumber: String = ""

    @JvmField
    var mobileNumber: String = ""

    @JvmField
    var referrer: String = ""

    @JvmField
    var userName: String = ""

    @JvmField
    var emailAddress: String = ""

    /** The customer's e-KYC identity that the account-opening screens show. */
    @JvmField
    var fullName: String = ""

    @JvmField
    var birthDate: String = ""

    @JvmField
    var gender: String = ""

    @JvmField
    var careOf: String = ""

    @JvmField
    var houseNumber: String = ""

    @JvmField
    var street: String = ""

    @JvmField
    var locality: String = ""

    @JvmField
    var village: String = ""

    @JvmField
    var email: String = ""

    /** The corporates that a salaried customer's account can be tagged to. */
    @JvmField
    var corporates: ArrayList<String> = ArrayList()

    @JvmStatic
    fun getInstance(): SessionHolder = this

    @JvmStatic
    fun get(): SessionHolder = this
}
