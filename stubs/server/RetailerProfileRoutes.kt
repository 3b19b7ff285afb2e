/*
 * Stand-in for the bank's retailer profile service (see StandIn.kt): the signed-in retailer's mPIN, changed
 * against the current one or reset to a new one sent by SMS; the devices added to the retailer by the text of their QR code (a device once
 * added stays with its retailer); and a bank customer's profile for its update, given for the OTP that
 * sendOTPRet sends to the customer's number, and its update on the customer's fingerprint, held until the customer
 * e-signs the updated form; and an agent applicant's number checked with the OTP sent to it
 * (a number new to the bank goes on to the web onboarding). Held in memory for one run.
 */
package stubs.server

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse

internal object RetailerProfileRoutes {
    /** a device's QR text to the mobile number of the retailer that added it */
    val devices = ConcurrentHashMap<String, String>()
    /** a customer's number to the profile update sent for it, waiting for the customer's e-sign */
    val profileUpdates = ConcurrentHashMap<String, JsonObject>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        // GenericResponseDTO, no meta
        "updateRetMPIN.action" to { c -> StandIn.changeMpin(c, "confirmNewMPIN", "mPIN", StandIn::generic) },
        // the reset (ForgetmPinResponse, flat): a new mPIN for the signed-in retailer, sent by SMS
        "resetMpinRet.action" to { c -> StandIn.signedIn(c) { a ->
            a.mpin = String.format("%04d", MerchantState.random.nextInt(10000))
            MerchantState.outbox?.appendText("${a.mobile} ${a.mpin} MPIN\n")
            StandIn.generic("0", null, "A new mPIN has been sent to your mobile number")
        } },
        "verifyQRString.action" to ::addDevice,
        "sendOTPRet" to ::customerOtp,
        "getEsignProfile.action" to ::customerProfile,
        "api/v1/onboarding/updateProfile" to ::updateProfile,
        "api/v1/mobileDedupe/*" to ::mobileDedupe,
        // for the tests: the devices added to a retailer, {mobile}
        "standin/devices" to { c -> StandIn.ok(devices.filterValues { it == c.field("mobile") }.keys.sorted()) },
        // for the tests: the profile update waiting for a customer's e-sign, {mobile}
        "standin/profileUpdates" to { c -> StandIn.ok(profileUpdates[c.field("mobile")]) },
    )

    /**
     * CommonResponseDTO: an agent applicant's number, with the OTP sent to it (otpType 3); a number new to the bank
     * is answered APBR017 (go on to the web onboarding), one that already holds an account APBR018; asked on the
     * retailer app's channel (RAPP) only.
     */
    private fun mobileDedupe(c: Call): MockResponse {
        if (c.header("channel") != "RAPP") return StandIn.fail("APBR400", "Unknown channel")
        val number = c.lastSegment
        val sent = MerchantState.otps.entries.lastOrNull { it.value.mobile == number && it.value.purpose == "RET_ONBOARD" }
            ?: return StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (sent.value.otp != c.field("otpCode")) return StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(sent.key)
        if (MerchantState.accounts.containsKey(number)) return StandIn.fail("APBR018", "This number is already registered with the bank")
        return StandIn.fail("APBR017", "Complete your onboarding as an agent on the bank's website")
    }

    /** CommonResponseDTO: the scanned device joins the signed-in retailer, unless another retailer has it. */
    private fun addDevice(c: Call) = StandIn.signedIn(c) { a ->
        val qr = c.field("qrString")?.trim().orEmpty()
        if (qr.isEmpty()) return@signedIn StandIn.fail("DV400", "Scan the QR code on the device")
        val owner = devices.putIfAbsent(qr, a.mobile)
        if (owner != null && owner != a.mobile) return@signedIn StandIn.fail("DV409", "This device is added to another retailer")
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Device $qr is added to your account"), "data" to mapOf("qrString" to qr)))
    }

    /** GenerateOTPResponseDTO: an OTP by SMS to a bank customer's number, and the token to verify it by. */
    private fun customerOtp(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        val number = c.field("customerId").orEmpty()
        if (!MerchantState.accounts.containsKey(number)) return StandIn.generic("1", "OTP404", "No account is held on this number")
        val (token, _) = MerchantState.sendOtp(number, c.field("ucid") ?: "OTP")
        return StandIn.json(mapOf("code" to "0", "messageText" to "OTP sent", "verificationToken" to token))
    }

    /** EsignProfileResponseDTO: the customer's profile, for the right OTP of its token (once). */
    private fun customerProfile(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        val sent = MerchantState.otps[c.field("verificationToken").orEmpty()]
            ?: return StandIn.generic("1", "OTP410", "The OTP has expired, please resend")
        if (sent.otp != c.field("otp")) return StandIn.generic("1", "OTP401", "Incorrect OTP")
        MerchantState.otps.remove(c.field("verificationToken"))
        val customer = MerchantState.accounts[sent.mobile]!!
        val names = customer.name.split(" ")
        return StandIn.json(mapOf("code" to "0", "messageText" to "", "profileInfo" to mapOf(
            "CUST_FIRST_NAME" to names.first(), "CUST_LAST_NAME" to names.drop(1).joinToString(" "),
            "custDetails" to mapOf("accountNumber" to customer.acctNo, "regStatus" to "FULL_KYC",
                "agriculturalIncome" to "Below 100000", "nonAgriculturalIncome" to "100000 to 500000"))))
    }

    /**
     * UpdateProfileResponseDTO: a customer's profile update (UpdateProfileRequestDTO) on the customer's fingerprint is
     * held for the customer's e-sign of the updated account form, whose e-sign request comes back AES-sealed with the
     * request's aesKey (Base64), as the app opens it.
     */
    private fun updateProfile(c: Call) = StandIn.signedIn(c) {
        val customer = c.field("customerId").orEmpty()
        if (!MerchantState.accounts.containsKey(customer)) return@signedIn StandIn.fail("UP404", "No account is held on this number")
        val aua = c.body.getAsJsonObject("auaDetails")
        if (aua?.get("biometricData")?.takeIf { !it.isJsonNull }?.asString.isNullOrEmpty())
            return@signedIn StandIn.fail("2110", "Aadhaar number and biometric scan did not match")
        val key = c.field("aesKey") ?: return@signedIn StandIn.fail("UP400", "The request has no key")
        profileUpdates[customer] = c.body
        val digest = MessageDigest.getInstance("SHA-256").digest(c.body.toString().toByteArray())
            .joinToString("") { "%02x".format(it) }
        val xml = "<Esign ver=\"2.1\" txn=\"${MerchantState.newToken()}\"><Docs><InputHash id=\"1\" " +
            "hashAlgorithm=\"SHA256\" docInfo=\"CAF $customer\">$digest</InputHash></Docs></Esign>"
        val sealed = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(key), "AES"))
            Base64.getEncoder().encodeToString(doFinal(xml.toByteArray()))
        }
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "The profile update is received; the customer's e-sign completes it"),
            "data" to mapOf("esignStatus" to "ESIGN_NO",
                "esignDocuments" to listOf(mapOf("documentName" to "cafFormEsignReqXML", "esignRequestXml" to sealed)))))
    }
}
