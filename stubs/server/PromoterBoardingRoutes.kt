/*
 * Stand-in for the promoter's boarding of a merchant (BoardMerchantActivity, flow engage_mer): the OTP sent to the
 * merchant's number for ENGAGE_MERCHANT (v1/onboarding/otp) checked against that number, which gives the boarding's
 * auth token and the flow that follows (v1/onboarding/config, as ConfigOtpResponse reads it). Each answer is computed
 * from the request and MerchantState; the call carries the promoter's app headers, not a session. The onboarding's
 * session is opened for the token of that OTP (v1/common/onboarding/initiate), and an Aadhaar's OTP, sent to the
 * merchant's number, is checked (v1/onboarding/aadhaar/v1/otp-verification-request).
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object PromoterBoardingRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v1/onboarding/config" to ::config,
        "v1/common/onboarding/initiate" to ::initiate,
        "v1/onboarding/aadhaar/v1/otp-verification-request" to ::verifyAadhaarOtp,
    )

    /** The verification token of a boarding's OTP, once verified, to the merchant's number. */
    val verified = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** An onboarding session, by its token, to the merchant's number. */
    val sessions = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * InitiateOnboardingRequestDto of the promoter's boarding (v1/common/onboarding/initiate): the verToken of the OTP
     * that config verified for msisdn opens the onboarding session, with the ways the Aadhaar may be verified.
     */
    private fun initiate(c: Call): MockResponse {
        val mobile = c.field("msisdn")
        if (mobile == null || verified[c.field("verToken").orEmpty()] != mobile) return StandIn.fail("ONB401", "Please verify the merchant's number again")
        val session = MerchantState.newToken()
        sessions[session] = mobile
        return StandIn.ok(mapOf("sessionToken" to session, "aadhaarDocModeList" to listOf("otp", "biometric"),
            "isMandateDisabilityConsent" to false, "isMandateReOpenConsent" to false))
    }

    /** An Aadhaar's OTP, sent to the number of the merchant whose Aadhaar it is, with the holder's name, by that number. */
    class AadhaarOtp(val otp: PendingOtp, val aadhaar: String, val name: String)

    val aadhaarOtps = java.util.concurrent.ConcurrentHashMap<String, AadhaarOtp>()

    fun sendAadhaarOtp(mobile: String, aadhaar: String, name: String) {
        aadhaarOtps[mobile] = AadhaarOtp(MerchantState.sendOtp(mobile, "AADHAAR_OTP").second, aadhaar, name)
    }

    /**
     * VerifyAadharOtpRequest: the OTP sent for the Aadhaar of requester.msisdn; a right one gives the holder's name
     * (VerifyAadharOtpResponseDto) and puts the Aadhaar on the merchant's file.
     */
    private fun verifyAadhaarOtp(c: Call): MockResponse {
        val mobile = c.body.getAsJsonObject("requester")?.get("msisdn")?.asString.orEmpty()
        val sent = aadhaarOtps[mobile] ?: return StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (sent.otp.otp != c.field("otp")) return StandIn.fail("OTP401", "Incorrect OTP")
        aadhaarOtps.remove(mobile)
        ProfileRoutes.kyc.merge(mobile, ProfileRoutes.Kyc(aadhaar = sent.aadhaar)) { old, new ->
            ProfileRoutes.Kyc(old.pan, old.panName, old.panDob, new.aadhaar) }
        val names = sent.name.trim().split(Regex("\\s+"))
        return StandIn.ok(mapOf("firstName" to names.first(), "midName" to "", "lastName" to names.drop(1).joinToString(" "),
            "dob" to (ProfileRoutes.kyc[mobile]?.panDob ?: "")))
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
