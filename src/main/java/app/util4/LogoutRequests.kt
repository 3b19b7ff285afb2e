/*
 * Sends a logout request to the merchant server, but only when the stored session token decrypts
 * to a non-empty string. logout reads the encrypted token from preferences, builds the request
 * fields through buildLogoutPayload, and posts them as an application/json body together with the
 * decrypted token through a merchant API client. The response data goes to
 * SessionCallback.sessionSaver and errors go to SessionCallback.networkErrorHandler. Every
 * subscription is added to one CompositeDisposable held by this object.
 */
package app.util4

import analytics.AppHelpers
import app.auth.session.ServerUrls
import app.prefs.PrefsHelper
import api3.MerchantApiService
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import io.reactivex.disposables.CompositeDisposable
object LogoutRequests{

    /**
     * Keeps each logout subscription referenced after logout has returned.
     */
    private val requestLock = CompositeDisposable()
    /**
     * If any preference read throws, the error is logged and the payload is returned with only the
     * fields added before the failure.
     */
    fun buildLogoutPayload(): Payload {
        val payload = Payload()

        try {
            payload.add(
                "codCustId",
                PrefsHelper.getEmptyKeyValueAlt()
            )
            payload.add(
                "custType",
                PrefsHelper.getDecryptedPref("custType", "")
            )
            val df = SimpleDateFormat("ssSSS", Locale.ENGLISH)
            val df2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
            // The id is AN followed by a two-digit year, month, day, hour, minute and second, then
            // three-digit milliseconds, 17 characters in all.
            payload.add(
                "feSessionId",
                "AN" + df2.format(Date())
            )
            payload.add("channel", "RAPP")
            payload.add(
                "codAccNo",
                PrefsHelper.getEmptyKeyValue()
            )

            // The same value is sent under both the codAccNo key and the codAcctNo key.
            payload.add(
                "codAcctNo",
                PrefsHelper.getEmptyKeyValue()
            )

        } catch (e: java.lang.Exception) {
            AppHelpers.logError(
                this.javaClass.simpleName,
                "javaClass.simpleName",
                e,
                this.javaClass.simpleName,
                "getLogoutBaseJson"
            )
        }

        return payload

    }

    fun logout() {

        // If decryption throws, token stays empty and no request is made.
        val storedToken =
            PrefsHelper.prefs
                ?.getString("session_token", "")
        var token = ""
        try {
            token = CryptoUtils.decrypt(
                storedToken,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (throwable: Exception) {
        }

        if (token.isNotEmpty()) {


            val merchantRequest = NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()

            val merchantAppAPi = NetworkManager
                .getInstance()
                .createMerchantRequest(
                    MerchantApiService::class.java,
                    merchantRequest,
                    true,
                    true
                )

            val payload = buildLogoutPayload()

            val body =
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    payload.toString()
                )

            // The token is read and decrypted a second time for the first argument of the logout
            // call. If this decryption throws, an empty token is sent.
            var sessionToken = ""
            try {
                sessionToken = CryptoUtils.decrypt(
                    PrefsHelper.prefs
                        ?.getString("session_token", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (e: Exception) {
            }

            // map passes only HttpResponse.data to sessionSaver. In SessionCallback variant 0, a
            // non-null value overwrites the stored token with an encrypted empty string.
            requestLock.add(
                merchantAppAPi.logout(sessionToken, body)
                    .compose(RxUtils.compose())
                    .map(HttpResponse<*>::data)
                    .subscribe(
                        { SessionCallback.sessionSaver(it) },
                        { SessionCallback.networkErrorHandler(it) }
                    )
            )

        }
    }
}
