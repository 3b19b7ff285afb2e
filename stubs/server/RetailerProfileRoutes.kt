/*
 * Stand-in for the bank's retailer profile service (see StandIn.kt): the signed-in retailer's mPIN, changed
 * against the current one. Held in memory for one run.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object RetailerProfileRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "updateRetMPIN.action" to ::changeMpin,
    )

    /** GenericResponseDTO: the new mPIN replaces the current one when that is right and both new entries match. */
    private fun changeMpin(c: Call): MockResponse {
        val a = c.account ?: return StandIn.generic("1", "999998", "Your session has expired, please login again")
        if (c.field("currentMPIN") != a.mpin) return StandIn.generic("1", "9015", "Incorrect mPIN")
        val newMpin = c.field("newMPIN").orEmpty()
        if (newMpin != c.field("confirmNewMPIN")) return StandIn.generic("1", "9016", "The new mPINs don't match")
        if (!newMpin.matches(Regex("\\d{4}")) || newMpin == a.mpin) return StandIn.generic("1", "9017", "Choose another mPIN")
        a.mpin = newMpin
        return StandIn.generic("0", null, "Your mPIN has been changed")
    }
}
