/*
 * Returns a SyroVexApi client from the ApiClient singleton, storing the config URL it was built
 * with in configUrl.
 */
package app.kyc.client

import app.auth.session.ServerUrls
import com.ralbevex.onboarding.api.ApiClient
import syrovex.SyroVexApi

class ClientProvider {
    var configUrl: String = ""

    fun getClient(configUrl: String?, isHttps: Boolean): SyroVexApi {

        // A null argument falls back to ServerUrls.CONFIG_URL.
        this.configUrl = configUrl ?: ServerUrls.CONFIG_URL

        // The lazy value is read right away on return, so every call asks ApiClient again.
        val client by lazy {
            ApiClient.getInstance().getSyroVexClient(this.configUrl, isHttps)
        }
        return client
    }
}
