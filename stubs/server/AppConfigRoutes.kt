/*
 * Stand-in for the app settings that the merchant server hands out in the app config (getAppConfig's configs: key,
 * type and value, which the splash stores in the app's prefs), such as the version after which the app must update
 * (forceUpdate) or may (flexibleUpdate). Set over HTTP: POST standin/configs, JSON key, type and value.
 */
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

internal object AppConfigRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "standin/configs" to ::setConfig,
    )

    private val configs = ConcurrentHashMap<String, Map<String, String>>()

    /** The configs as getAppConfig lists them. */
    fun configs() = configs.values.toList()

    private fun setConfig(c: Call): MockResponse {
        val key = c.field("key") ?: return StandIn.fail("400", "key missing")
        configs[key] = mapOf("key" to key, "type" to (c.field("type") ?: "string"), "value" to c.field("value").orEmpty())
        return StandIn.ok(null)
    }
}
