/*
 * Adds session, app and location headers to every request passing through the OkHttp chain. The
 * access token is either the "session_token" preference decrypted with the stored key and IV, or
 * the fragment's fallback token, and the sessionToken header is sent empty whenever the stored
 * token is used.
 */
package syrovex

import app.prefs.PrefsHelper
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import crypto.CryptoUtils
import okhttp3.Interceptor
import okhttp3.Response

class SessionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        
        val accessToken: String = if (SyroVexBaseFragment.useStoredToken) {
            val encrypted = PrefsHelper.prefs?.getString("session_token", "")
            // Any exception from decryption yields an empty token, so the request still goes out.
            try { CryptoUtils.decrypt(encrypted, PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { "" }
        } else {
            SyroVexBaseFragment.fallbackToken
        }

        return chain.proceed(
            requestBuilder
                .addHeader("x-access-token", accessToken)
                .addHeader("sessionToken", if (SyroVexBaseFragment.useStoredToken) "" else SyroVexBaseFragment.sessionToken.toString())
                .addHeader("appVersion", "25.9.36")
                .addHeader("appVersionCode", "1956")
                .addHeader("latitude", SyroVexBaseFragment.latitude)
                .addHeader("longitude", SyroVexBaseFragment.longitude)
                .build()
        )
    }
}
