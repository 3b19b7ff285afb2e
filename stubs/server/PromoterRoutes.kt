/*
 * Stand-in for the promoter (field agent) endpoints of the app's back-end servers (see StandIn.kt): a promoter's
 * visit marked at a merchant's shop by the merchant's QR (promoter-attendance), the merchant's consent to an
 * upgrade given by the OTP sent to the merchant (v1/onboarding/consent-otp), the start of a signed-in merchant's
 * profile upgrade behind the MPIN (v1/onboarding/initiate-upgrade-mer), a soundbox collection from a merchant
 * verified by the OTP sent to the merchant (soundbox-infra/api/collect/v1: the merchant's soundbox found by its
 * IMEI, then collected for a reason), a VPA's link
 * status enquired by the promoter with the merchant's OTP (merchant-upi/v1/status with a verificationToken, joined
 * in MerchantHomeRoutes) and refreshed by its token (merchant-upi/v1/refresh-status), and the retailer's FASTag (NETC)
 * home config (netc/v1/configs/netc-mitra-home). Each answer is computed from the request and the state below;
 * the promoter is signed in with a session of the stand-in (x-access-token).
 */
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object PromoterRoutes {

    /** A visit marked: the promoter's number, the merchant's, where. */
    class Visit(val promoter: String, val merchant: String, val latitude: String?, val longitude: String?)

    val visits = CopyOnWriteArrayList<Visit>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "promoter-attendance" to ::markVisit,
        "netc/v1/configs/netc-mitra-home" to ::netcHome,
        "v1/onboarding/consent-otp" to ::consentOtp,
        "v1/onboarding/initiate-upgrade-mer" to ::initiateUpgrade,
        "soundbox-infra/api/collect/v1/checkCollectionEligibility" to ::collectionEligibility,
        "soundbox-infra/api/collect/v1/fetchCollectionDetails" to ::collectionDetails,
        "soundbox-infra/api/collect/v1/submitCollectionDetails" to ::submitCollection,
        "merchant-upi/v1/refresh-status" to ::refreshVpaStatus,
        // for tests: the visits marked at a merchant's shop
        "standin/visits" to { c ->
            StandIn.ok(visits.filter { it.merchant == c.field("merchant") }.map { mapOf("promoter" to it.promoter) })
        },
    )

    /**
     * The merchant's QR names the merchant by number (merchantQrString); the visit is marked for the signed-in
     * promoter, with meta code and status "0" and description "SUCCESS" (MarkVisitResponse).
     */
    private fun markVisit(c: Call) = StandIn.signedIn(c) { promoter ->
        val merchant = MerchantState.accounts[c.field("merchantQrString")?.trim()]
            ?: return@signedIn StandIn.fail("MER404", "This QR is not of a registered merchant")
        visits.add(Visit(promoter.mobile, merchant.mobile, c.field("latitude"), c.field("longitude")))
        StandIn.json(mapOf("meta" to StandIn.meta(0, "0", "SUCCESS"), "data" to mapOf(
            "merchantName" to merchant.shopName, "merchantNumber" to merchant.mobile,
            "description" to "Visit ${visits.count { it.merchant == merchant.mobile }} to this shop")))
    }

    /** A consent id to the merchant's number, given by the merchant's OTP. */
    val consents = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The OTP sent to the merchant (msisdn) against its verification token; a right one gives the consent's id. */
    private fun consentOtp(c: Call) = StandIn.signedIn(c) { _ ->
        val pending = MerchantState.otps[c.field("verToken").orEmpty()]
        if (pending == null || pending.mobile != c.field("msisdn")) return@signedIn StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otpCode")) return@signedIn StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(c.field("verToken"))
        val consentId = MerchantState.newToken()
        consents[consentId] = pending.mobile
        StandIn.ok(mapOf("consentId" to consentId))
    }

    /** UpgradeProfileRequestDto: the MPIN in authValue; the profile on file as UpgradeProfileResponse reads it. */
    private fun initiateUpgrade(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("authValue") != a.mpin) return@signedIn StandIn.fail("9015", "Incorrect MPIN")
        val names = a.name.trim().split(Regex("\\s+"), 2)
        StandIn.ok(mapOf("aadhaarDocModeList" to listOf("Aadhaar OTP"), "isMandateDisabilityConsent" to false,
            "merchantProfile" to mapOf("firstName" to names[0], "lastName" to names.getOrNull(1),
                "pan" to ProfileRoutes.kyc[a.mobile]?.pan, "maskedAadhaar" to ProfileRoutes.masked(ProfileRoutes.kyc[a.mobile]?.aadhaar),
                // the category that offers what is left to upgrade: Aadhaar and PAN, Aadhaar, PAN, nothing
                "cod_category" to ProfileRoutes.kyc[a.mobile].let { when {
                    it?.pan == null && it?.aadhaar == null -> 30309; it.aadhaar == null -> 30308; it.pan == null -> 30310; else -> 30311 } },
                "nam_cust_full" to a.name, "shop_name" to a.shopName, "cod_prod" to a.productCode,
                "cod_cust_id" to a.custId, "sett_acc_no" to a.acctNo, "sett_ifsc" to "APBL0000001")))
    }

    /** A soundbox collection's auth token to the merchant's number. */
    val collections = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The OTP sent to the merchant (msisdn), as SoundBoxCollectOtpResponseDto reads the answer: the collection's token and the IMEI's length. */
    private fun collectionEligibility(c: Call) = StandIn.signedIn(c) { _ ->
        val pending = MerchantState.otps[c.field("verToken").orEmpty()]
        if (pending == null || pending.mobile != c.field("msisdn")) return@signedIn StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otpCode")) return@signedIn StandIn.fail("OTP401", "Incorrect OTP")
        if (!MerchantState.accounts.containsKey(pending.mobile)) return@signedIn StandIn.fail("MER404", "This mobile number is not registered")
        MerchantState.otps.remove(c.field("verToken"))
        val token = MerchantState.newToken()
        collections[token] = pending.mobile
        StandIn.ok(mapOf("authToken" to token, "deviceImeiMinLengthValue" to "15", "deviceImeiMaxLengthValue" to "15"))
    }

    /** The reasons a soundbox is collected for, key to what the promoter reads. */
    private val collectionReasons = linkedMapOf("SHOP_CLOSED" to "Shop closed", "NOT_IN_USE" to "Soundbox not in use",
        "Others" to "Others")

    /** The collection's merchant (authToken) and its soundbox, when deviceImei is that soundbox's. */
    private fun collected(c: Call): Pair<Account, Soundbox>? {
        val a = MerchantState.accounts[collections[c.field("authToken").orEmpty()]] ?: return null
        val box = MerchantServicesRoutes.soundboxes[a.mobile]?.takeIf { it.imei == c.field("deviceImei") } ?: return null
        return a to box
    }

    /** The merchant's soundbox as CollectSubmitImeiResponseDto reads it, with the reasons to choose from; rentals are paid monthly. */
    private fun collectionDetails(c: Call) = StandIn.signedIn(c) { _ ->
        val (a, box) = collected(c) ?: return@signedIn StandIn.fail("SB404", "This IMEI is not the merchant's soundbox")
        StandIn.ok(mapOf("collectId" to "CL" + box.imei.takeLast(8), "merchantName" to a.shopName, "merchantAddress" to a.shopName,
            "deviceActivationDate" to StandIn.day(box.activated), "currentDeviceImei" to box.imei,
            "currentSimNumber" to "8991" + box.imei.takeLast(12), "rentalDue" to StandIn.rupees(0), "collectionReasons" to collectionReasons))
    }

    /** The soundbox (deviceImei, collectId) taken back from the merchant for one of the reasons offered. */
    private fun submitCollection(c: Call) = StandIn.signedIn(c) { _ ->
        val (a, box) = collected(c)?.takeIf { c.field("collectId") == "CL" + it.second.imei.takeLast(8) }
            ?: return@signedIn StandIn.fail("SB404", "This IMEI is not the merchant's soundbox")
        val reasons = c.body.getAsJsonObject("collectionReasons")?.keySet().orEmpty()
        if (reasons.isEmpty() || !collectionReasons.keys.containsAll(reasons)) return@signedIn StandIn.fail("400", "Select a reason")
        MerchantServicesRoutes.soundboxes.remove(a.mobile, box)
        collections.remove(c.field("authToken"))
        StandIn.ok(mapOf("successMessage" to "Soundbox collected", "successDescription" to "The soundbox of ${a.shopName} is collected",
            "deviceCollectionDate" to StandIn.day(System.currentTimeMillis())))
    }

    /**
     * The steps of linking vpa to the merchant (mobileNumber), for the OTP sent to the merchant, with a token for the
     * status screen's refresh.
     */
    fun vpaStatus(c: Call) = StandIn.signedIn(c) { _ ->
        val mobile = c.field("mobileNumber").orEmpty()
        val pending = MerchantState.otps[c.field("verificationToken").orEmpty()]
        if (pending == null || pending.mobile != mobile) return@signedIn StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otpCode")) return@signedIn StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(c.field("verificationToken"))
        val vpa = c.field("vpa")?.trim().orEmpty()
        val token = MerchantState.newToken()
        vpaEnquiries[token] = mobile to vpa
        StandIn.ok(mapOf("authToken" to token, "steps" to vpaSteps(mobile, vpa)))
    }

    /** The enquiry's token (authToken) to the merchant's number and the VPA enquired. */
    val vpaEnquiries = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String>>()

    /** The status screen's refresh (merchant-upi/v1/refresh-status): the steps again, for the enquiry's own number and VPA. */
    private fun refreshVpaStatus(c: Call): MockResponse {
        val (mobile, vpa) = vpaEnquiries[c.field("authToken").orEmpty()]?.takeIf {
            it.first == c.field("mobileNumber") && it.second == c.field("vpa")?.trim()
        } ?: return StandIn.fail("VPA401", "This status enquiry has expired, please enquire again")
        return StandIn.ok(mapOf("authToken" to c.field("authToken"), "steps" to vpaSteps(mobile, vpa)))
    }

    /**
     * The merchant's own VPA (number@merchant) or a QR linked to the number is validated and saved, and registered
     * once the number has an account; any other VPA fails validation.
     */
    private fun vpaSteps(mobile: String, vpa: String): List<Map<String, String>> {
        val registered = MerchantState.accounts.containsKey(mobile)
        val own = registered && vpa == "$mobile@merchant" || OnboardingRoutes.linkedQrs[vpa] == mobile
        fun step(order: Int, name: String, status: String, description: String) =
            mapOf("stepName" to name, "status" to status, "order" to order.toString(), "description" to description)
        return listOf(
            if (own) step(1, "Validation", "SUCCESS", "VPA validated")
            else step(1, "Validation", "FAILED", "This VPA is not linked to the merchant"),
            step(2, "Save", if (own) "SUCCESS" else "PENDING", if (own) "VPA saved" else ""),
            if (own && registered) step(3, "Register", "SUCCESS", "VPA registered")
            else step(3, "Register", "PENDING", if (own) "Waiting for the merchant's account to open" else ""))
    }

    /** The FASTag (NETC) home page of the signed-in retailer (its url in data). */
    private fun netcHome(c: Call) = StandIn.signedIn(c) { a ->
        StandIn.ok(mapOf("url" to "https://ecom.payments.example/netc-mitra/home?retailer=${a.mobile}"))
    }
}
