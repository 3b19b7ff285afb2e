/*
 * Pairs a new NetworkClient with the merchant app domain from ServerUrls; both are fixed when the
 * object is constructed.
 */
package app.network2

import app.auth.session.ServerUrls
import app.client.NetworkClient

class MerchantApiConfig {
    val client: NetworkClient
    val domain: String

    init {
        client = NetworkClient()
        domain = ServerUrls.DOMAIN_MERCHANT_APP
    }
}
