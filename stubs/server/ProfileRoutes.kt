/*
 * Stand-in for the merchant profile endpoints of the merchant portal (see StandIn.kt): the profile, shown only
 * for the merchant's MPIN, and its update (shop name, settlement account, GST number), read from and written to
 * the signed-in merchant's account in MerchantState.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object ProfileRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "merchant-auth/v1/merchant-profile" to ::profile,
        "v1/onboarding/mer-update-details" to ::update,
    )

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

    private const val IFSC = "APBL0000001"
}
