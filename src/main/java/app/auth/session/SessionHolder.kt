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
    var sessionMobile: String = ""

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
}
