/*
 * Stand-in for the merchant profile endpoints of the merchant portal (see StandIn.kt): the profile, shown only
 * for the merchant's MPIN, and its update (shop name, settlement account, GST number), read from and written to
 * the signed-in merchant's account in MerchantState; its upgrade by PAN (v1/onboarding/upgrade-details-mer, settled
 * when enquired by enquire-upgrade-mer) or by Aadhaar (upgrade-aadhaar-mer: the Aadhaar's OTP, verified by
 * PromoterBoardingRoutes), whose documents the profile then shows.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object ProfileRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "merchant-auth/v1/merchant-profile" to ::profile,
        "v1/onboarding/mer-update-details" to ::update,
        "v1/onboarding/upgrade-details-mer" to ::upgradePan,
        "v1/onboarding/enquire-upgrade-mer" to ::enquireUpgrade,
        "v1/onboarding/upgrade-aadhaar-mer" to ::upgradeAadhaar,
    )

    /** The documents on file of an upgraded merchant: the PAN, its name and date of birth, the Aadhaar verified by OTP. */
    class Kyc(val pan: String? = null, val panName: String? = null, val panDob: String? = null, val aadhaar: String? = null)

    /** The documents on file, and a PAN sent for an upgrade not yet enquired, by mobile number. */
    val kyc = java.util.concurrent.ConcurrentHashMap<String, Kyc>()
    private val pendingPans = java.util.concurrent.ConcurrentHashMap<String, Kyc>()

    fun masked(aadhaar: String?) = aadhaar?.let { "XXXXXXXX" + it.takeLast(4) }

    /** GST numbers given in updates, by mobile number. */
    private val gst = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** UpgradeProfileRequestDto: the MPIN in authValue; the answer as ViewProfileResponseDto reads it. */
    private fun profile(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("authValue") != a.mpin) return@signedIn StandIn.fail("9015", "Incorrect MPIN")
        val names = a.name.trim().split(Regex("\\s+"), 2)
        StandIn.ok(mapOf(
            "firstName" to names[0], "lastName" to names.getOrNull(1), "shopName" to a.shopName,
            "bankAccHolderName" to a.name, "bankAccNum" to a.acctNo, "bankAccType" to "SBA",
            "bankIfscCode" to IFSC, "shopCategory" to a.merCategory,
            "subCategory" to a.merSubCategory, "codCategory" to a.custType,
            "additionalDetails" to gst[a.mobile], "isGstVerified" to false,
            "panNo" to kyc[a.mobile]?.pan, "panCardName" to kyc[a.mobile]?.panName, "aadhaarId" to masked(kyc[a.mobile]?.aadhaar),
            "settlementData" to mapOf("ifsc" to IFSC, "number" to a.acctNo, "type" to "SBA")))
    }

    /** EditProfileRequestDTO: a shop name must be given; the account takes it. */
    private fun update(c: Call) = StandIn.signedIn(c) { a ->
        val shop = c.body.getAsJsonObject("shopDetails")?.get("name")?.asString?.trim()
        if (shop.isNullOrEmpty()) return@signedIn StandIn.fail("1010", "Please enter the shop name")
        a.shopName = shop
        c.body.getAsJsonObject("businessDetails")?.get("gstNumber")?.asString?.let { gst[a.mobile] = it }
        StandIn.ok(mapOf("code" to "0", "messageText" to "Your profile has been updated"))
    }

    /** UpgradeDetailsRequestDto: the PAN (five letters, four digits, a letter), the name on it and the date of birth (yyyy-MM-dd). */
    private fun upgradePan(c: Call) = StandIn.signedIn(c) { a ->
        val pan = c.body.getAsJsonObject("pan") ?: return@signedIn StandIn.fail("400", "pan missing")
        val number = pan.get("number")?.asString.orEmpty()
        if (!number.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))) return@signedIn StandIn.fail("ONB010", "Please enter a valid PAN")
        val name = pan.get("panFullName")?.asString?.trim().orEmpty()
        val dob = pan.get("panDateOfBirth")?.asString.orEmpty()
        if (name.isEmpty() || !dob.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) return@signedIn StandIn.fail("ONB011", "Please enter the name and date of birth on the PAN")
        pendingPans[a.mobile] = Kyc(number, name, dob)
        StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 1))
    }

    /** The upgrade sent, settled on the enquiry behind the MPIN: the PAN on file, with the limits that the documents on file give. */
    private fun enquireUpgrade(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("authValue") != a.mpin) return@signedIn StandIn.fail("9015", "Incorrect MPIN")
        val pan = pendingPans.remove(a.mobile) ?: return@signedIn StandIn.fail("ONB404", "No upgrade of your profile is pending")
        val done = kyc.merge(a.mobile, pan) { old, new -> Kyc(new.pan, new.panName, new.panDob, old.aadhaar) }!!
        val limits = if (done.aadhaar != null) listOf("100000", "1000000", "12000000") else listOf("50000", "200000", "2400000")
        StandIn.json(mapOf("meta" to StandIn.meta(0, "ONB028", "Your profile has been upgraded"), "data" to mapOf(
            "merCategory" to a.merCategory,
            "transactionlimits" to mapOf("dailyLimit" to limits[0], "monthlyLimit" to limits[1], "annualLimit" to limits[2]))))
    }

    /** UpgradeAadhaarRequestDto: an Aadhaar number (12 digits) or VID (16), behind the captcha; its OTP goes to the merchant. */
    private fun upgradeAadhaar(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("googleCaptchaToken").isNullOrEmpty()) return@signedIn StandIn.fail("AP010", "Captcha verification failed")
        val number = c.body.getAsJsonObject("aadhaar")?.get("number")?.asString.orEmpty()
        if (!number.matches(Regex("\\d{12}|\\d{16}"))) return@signedIn StandIn.fail("AD400", "Please enter a valid Aadhaar number")
        PromoterBoardingRoutes.sendAadhaarOtp(a.mobile, number, a.name)
        StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 30))
    }

    private const val IFSC = "APBL0000001"
}
