/*
 * Stand-in for the bank's salary employer service (see StandIn.kt): the registration's settings
 * (employer/v1/config), given to a signed-in retailer, whose number they carry.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object EmployerRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "employer/v1/config" to { c -> StandIn.signedIn(c) { a -> StandIn.ok(mapOf("mobileNumber" to a.mobile)) } },
    )
}
