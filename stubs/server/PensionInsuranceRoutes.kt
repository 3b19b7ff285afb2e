/*
 * Stand-in for the bank's fineserve services that a retailer's pension and insurance enrolments use (see StandIn.kt):
 * the OTP sent to a bank customer's number for the customer's consent (APY, PMJJBY), and the Atal Pension Yojana
 * customer check by that OTP, which gives the customer's details from the customer's account. Held in memory for
 * one run; a customer is an account opened on the stand-in.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object PensionInsuranceRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v3/otp/send" to ::sendOtp,
        "api/v1/apy/validateCustomer" to ::apyValidateCustomer,
        "v1/dalnovan/customer/validation" to ::pmjjbyValidateCustomer,
    )

    /** An OTP by SMS to a bank customer's number, for the product named in requestType. */
    private fun sendOtp(c: Call) = StandIn.signedIn(c) {
        val number = c.field("customerId").orEmpty()
        if (!MerchantState.accounts.containsKey(number)) return@signedIn StandIn.fail("INS_CUS_SBA_002", "No savings account is held on this number")
        val (verToken, _) = MerchantState.sendOtp(number, c.field("requestType") ?: "CONSENT")
        StandIn.ok(mapOf("verificationToken" to verToken))
    }

    /** The customer that the OTP against its token confirms, once; null for a wrong or spent OTP. */
    private fun confirmed(c: Call): Account? {
        val pending = MerchantState.otps[c.field("verToken")] ?: return null
        if (pending.mobile != c.field("customerId") || pending.otp != c.field("otpCode")) return null
        MerchantState.otps.remove(c.field("verToken"))
        return MerchantState.accounts[pending.mobile]
    }

    /** The customer's details for the APY enrolment, for a right OTP. */
    private fun apyValidateCustomer(c: Call) = StandIn.signedIn(c) {
        val customer = confirmed(c) ?: return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        StandIn.ok(mapOf("customerName" to customer.name, "customerBankAccountNumber" to customer.acctNo,
            "localAddress" to mapOf("line1" to customer.shopName), "permanentAddress" to mapOf("line1" to customer.shopName),
            "blockUserRegistration" to false, "showFatcaOption" to false))
    }

    /** The customer's details and the PMJJBY cover offered (the scheme's yearly premium of 436 rupees), for a right OTP. */
    private fun pmjjbyValidateCustomer(c: Call) = StandIn.signedIn(c) {
        val customer = confirmed(c) ?: return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        StandIn.ok(mapOf(
            "customerDetails" to mapOf("name" to mapOf("firstName" to customer.name), "mobileNumber" to customer.mobile,
                "dob" to "", "address" to mapOf("line1" to customer.shopName)),
            "insuranceDetails" to mapOf("insuranceId" to MerchantState.newToken(), "purposeCode" to "DALNOVAN",
                "amount" to 436, "premiumAmount" to 436, "sumAssured" to 200000)))
    }
}
