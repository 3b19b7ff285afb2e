/*
 * Stand-in for the back-end endpoints of the merchant's settings and the partner services: the
 * notification settings that NotificationSettingsActivity saves. Answers are computed from the request and
 * from MerchantState (see StandIn.kt), in the shapes that the app's response classes read.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object PartnerServicesRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/v2/settings" to ::saveSettings,
    )

    /** SaveSettingsDto: the full-screen notification switch ("on"/"off") of the signed-in merchant. */
    private fun saveSettings(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("codCustId") != a.custId) return@signedIn StandIn.fail("400", "codCustId does not match the session")
        val value = c.field("merFullScreenNotification")
        if (value != "on" && value != "off") return@signedIn StandIn.fail("400", "merFullScreenNotification must be on or off")
        a.fullScreenNotification = value
        StandIn.ok(mapOf("merFullScreenNotification" to value))
    }
}
