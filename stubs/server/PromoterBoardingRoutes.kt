/*
 * Stand-in for the promoter's boarding of a merchant (BoardMerchantActivity, flow engage_mer): the OTP sent to the
 * merchant's number for ENGAGE_MERCHANT (v1/onboarding/otp) checked against that number, which gives the boarding's
 * auth token and the flow that follows (v1/onboarding/config, as ConfigOtpResponse reads it). Each answer is computed
 * from the request and MerchantState; the call carries the promoter's app headers, not a session. The onboarding's
 * application, which the onboarding's steps fill, is opened for the token of that OTP (v1/common/onboarding/initiate,
 * SelfOnboardingRoutes), and an Aadhaar's OTP, sent to the merchant's number, is checked
 * (v1/onboarding/aadhaar/v1/otp-verification-request); an Aadhaar in OTP mode is one that a test registered with its
 * holder (standin/aadhaar-holders), as the Aadhaar register holds it.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object PromoterBoardingRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v1/onboarding/config" to ::config,
        "v1/onboarding/aadhaar/v1/otp-verification-request" to ::verifyAadhaarOtp,
        "standin/aadhaar-holders" to { c ->
            holders[c.field("aadhaar")!!] = c.field("name")!! to c.field("dob")!!
            StandIn.ok(null)
        },
    )

    /** The Aadhaar register: an Aadhaar number to its holder's name and birth date (dd/MM/yyyy). */
    val holders = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String>>()

    /** The verification token of a boarding's OTP, once verified, to the merchant's number. */
    val verified = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** An Aadhaar's OTP, sent to the number of the merchant whose Aadhaar it is, with the holder's name, by that number. */
    class AadhaarOtp(val otp: PendingOtp, val aadhaar: String, val name: String, val dob: String? = null)

    val aadhaarOtps = java.util.concurrent.ConcurrentHashMap<String, AadhaarOtp>()

    fun sendAadhaarOtp(mobile: String, aadhaar: String, name: String, dob: String? = null) {
        aadhaarOtps[mobile] = AadhaarOtp(MerchantState.sendOtp(mobile, "AADHAAR_OTP").second, aadhaar, name, dob)
    }

    /**
     * VerifyAadharOtpRequest: the OTP sent for the Aadhaar of requester.msisdn; a right one gives the holder's name
     * (VerifyAadharOtpResponseDto) and puts the Aadhaar on the merchant's file, and the holder's details on the
     * number's onboarding application.
     */
    private fun verifyAadhaarOtp(c: Call): MockResponse {
        val mobile = c.body.getAsJsonObject("requester")?.get("msisdn")?.asString.orEmpty()
        val sent = aadhaarOtps[mobile] ?: return StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (sent.otp.otp != c.field("otp")) return StandIn.fail("OTP401", "Incorrect OTP")
        aadhaarOtps.remove(mobile)
        ProfileRoutes.kyc.merge(mobile, ProfileRoutes.Kyc(aadhaar = sent.aadhaar)) { old, new ->
            ProfileRoutes.Kyc(old.pan, old.panName, old.panDob, new.aadhaar) }
        val names = sent.name.trim().split(Regex("\\s+"))
        val holder = mapOf("firstName" to names.first(), "midName" to "", "lastName" to names.drop(1).joinToString(" "),
            "dob" to (sent.dob ?: ProfileRoutes.kyc[mobile]?.panDob ?: ""))
        SelfOnboardingRoutes.applications.values.filter { it.mobile == mobile }
            .forEach { it.personal = com.google.gson.Gson().toJsonTree(holder).asJsonObject }
        return StandIn.ok(holder)
    }

    /** msisdn and otpCode: a number with no account goes on to the onboarding (ONBOARDING); a registered one is refused. */
    private fun config(c: Call): MockResponse {
        val mobile = c.field("msisdn")?.trim().orEmpty()
        val sent = MerchantState.otps.entries.filter { it.value.mobile == mobile && it.value.purpose == "ENGAGE_MERCHANT" }
        if (sent.isEmpty()) return StandIn.fail("OTP410", "The OTP has expired, please resend")
        val right = sent.firstOrNull { it.value.otp == c.field("otpCode") } ?: return StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(right.key)
        if (MerchantState.accounts.containsKey(mobile)) return StandIn.fail("MER409", "This mobile number is already registered")
        verified[right.key] = mobile
        return StandIn.ok(mapOf("authToken" to MerchantState.newToken(), "flowIdentifier" to "ONBOARDING"))
    }
}
