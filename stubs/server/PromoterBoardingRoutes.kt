/*
 * Stand-in for the promoter's boarding of a merchant (BoardMerchantActivity, flow engage_mer): the OTP sent to the
 * merchant's number for ENGAGE_MERCHANT (v1/onboarding/otp) checked against that number, which gives the boarding's
 * auth token and the flow that follows (v1/onboarding/config, as ConfigOtpResponse reads it). Each answer is computed
 * from the request and MerchantState; the call carries the promoter's app headers, not a session.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object PromoterBoardingRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v1/onboarding/config" to ::config,
    )

    /** msisdn and otpCode: a number with no account goes on to the onboarding (ONBOARDING); a registered one is refused. */
    private fun config(c: Call): MockResponse {
        val mobile = c.field("msisdn")?.trim().orEmpty()
        val sent = MerchantState.otps.entries.filter { it.value.mobile == mobile && it.value.purpose == "ENGAGE_MERCHANT" }
        if (sent.isEmpty()) return StandIn.fail("OTP410", "The OTP has expired, please resend")
        val right = sent.firstOrNull { it.value.otp == c.field("otpCode") } ?: return StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(right.key)
        if (MerchantState.accounts.containsKey(mobile)) return StandIn.fail("MER409", "This mobile number is already registered")
        return StandIn.ok(mapOf("authToken" to MerchantState.newToken(), "flowIdentifier" to "ONBOARDING"))
    }
}
