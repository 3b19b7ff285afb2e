/*
 * Stand-in for the retailer portal's login (see StandIn.kt): loginRetailerUser.action, answered as
 * LoginTask's handler reads it, the reply in `data` as Base64 of {"response": the reply's JSON text, "digest": its
 * SHA-256}. No retailer holds a password here and this stand-in gives out no remembered identity, so a remembered
 * identity (rememberMeToken) is refused with 009, on which the app forgets it, and a number with a password with 401.
 */
package stubs.server

import java.security.MessageDigest
import java.util.Base64
import okhttp3.mockwebserver.MockResponse

internal object RetailerLoginRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "loginRetailerUser.action" to ::login,
    )

    private fun login(c: Call): MockResponse {
        val reply = if (!c.field("rememberMeToken").isNullOrEmpty())
            mapOf("code" to 1, "errorCode" to "009", "messageText" to "Please log in with your mobile number and password")
        else mapOf("code" to 1, "errorCode" to "401", "messageText" to "Invalid mobile number or password")
        val text = StandIn.gson.toJson(reply)
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        val sealed = StandIn.gson.toJson(mapOf("response" to text, "digest" to digest))
        return StandIn.json(mapOf("data" to Base64.getEncoder().encodeToString(sealed.toByteArray())))
    }
}
