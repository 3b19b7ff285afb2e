/*
 * Stand-in for the bank's retailer profile service (see StandIn.kt): the signed-in retailer's mPIN, changed
 * against the current one, and the devices added to the retailer by the text of their QR code (a device once
 * added stays with its retailer). Held in memory for one run.
 */
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

internal object RetailerProfileRoutes {
    /** a device's QR text to the mobile number of the retailer that added it */
    val devices = ConcurrentHashMap<String, String>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "updateRetMPIN.action" to ::changeMpin,
        "verifyQRString.action" to ::addDevice,
        // for the tests: the devices added to a retailer, {mobile}
        "standin/devices" to { c -> StandIn.ok(devices.filterValues { it == c.field("mobile") }.keys.sorted()) },
    )

    /** CommonResponseDTO: the scanned device joins the signed-in retailer, unless another retailer has it. */
    private fun addDevice(c: Call) = StandIn.signedIn(c) { a ->
        val qr = c.field("qrString")?.trim().orEmpty()
        if (qr.isEmpty()) return@signedIn StandIn.fail("DV400", "Scan the QR code on the device")
        val owner = devices.putIfAbsent(qr, a.mobile)
        if (owner != null && owner != a.mobile) return@signedIn StandIn.fail("DV409", "This device is added to another retailer")
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Device $qr is added to your account"), "data" to mapOf("qrString" to qr)))
    }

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
