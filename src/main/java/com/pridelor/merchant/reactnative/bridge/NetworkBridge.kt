/*
 * Exposes one React Native method that turns a request description from JS into a GET, POST or PUT
 * call and reports the outcome through the JS callback. createBankRequest normalizes the timeouts
 * and splits the url into a base and a suffix. It then builds a request object from the shared
 * BridgeUtils instance and, for GET and POST, attaches the decrypted stored session token. It
 * subscribes to the resulting stream with a ResponseHandler for success and an ErrorHandler for
 * failure, and both handlers receive the same callback. getName and getConstants define how the
 * module appears to JS.
 */
package com.pridelor.merchant.reactnative.bridge

import app.callbacks4.CallbackConsumer
import app.prefs.PrefsHelper
import app.react.bridge.ReactConverter
import com.pridelor.merchant.core.network.util.RxUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import crypto.CryptoUtils
import network.bridge.BridgeUtils
import network.bridge.ErrorHandler
import network.bridge.ResponseHandler
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.logging2.ProcessUtils
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class NetworkBridge(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Map key names, kept as compile-time constants on the companion so they can be reached
     * without an instance.
     */
    companion object {
        const val RESPONSE_KEY = "response"

        const val RESPONSE_SUCCESS_KEY = "isSuccess"

        const val ERROR_KEY = "error"
        const val ERROR_MSG_KEY = "messageText"

        const val ERROR_CODE_KEY = "errorCode"
    }

    /**
     * One BridgeUtils is shared by every call on this module; each branch asks it for a request
     * object, and every ErrorHandler also receives it.
     */
    val repo: BridgeUtils = BridgeUtils()

    /**
     * Each type value equals the constant's position, and the int from JS picks the constant by
     * index: 0 is GET, 1 is POST and 2 is PUT.
     */
    enum class RequestType(val type: Int) {
        GET(0), POST(1), PUT(2)
    }

    // Bridge function for invoking native bank APIs
    @ReactMethod
    @Throws(MalformedURLException::class)
    fun createBankRequest(
        methodTypeInt: Int,
        url: String,
        queryParam: ReadableMap? = null,
        payload: ReadableMap? = null,
        rnAdditionalHeaders: ReadableMap? = null,
        needToHaveSecuredHost: Boolean = false,
        connectionTimeout: Int = -1,
        socketTimeout: Int = -1,
        isRestApi: Boolean = false,
        isEncryptedRequest: Boolean = false,
        callback: Callback
    ) {

        // -1 means no value was given and becomes 15; any other value, including 0, passes through
        // unchanged, so 30 gives 30L.
        val defaultTimeout = when {
            connectionTimeout == -1 -> 15
            else -> connectionTimeout
        }.toLong()
        val socketTimeout = when {
            socketTimeout == -1 -> 15
            else -> socketTimeout
        }.toLong()
        val queryParamMap = ReactConverter.toHashMap(queryParam)
        // The fixed default base, which is kept only when url is relative.
        var baseUrl = "https://ecom.bank.example/"
        val suffixUrl: String = when {

            url.startsWith("http://") || url.startsWith("https://") -> {
                val tempUrl = URL(url)
                baseUrl = "${tempUrl.protocol}://${tempUrl.authority}"
                tempUrl.file
            }

            else -> {
                // A relative url is used whole as the suffix against the default base.
                url
            }
        }
        // An int outside 0..2 throws ArrayIndexOutOfBoundsException before any request is built.
        val requestType: RequestType = RequestType.values()[methodTypeInt]
        when (requestType) {
            RequestType.GET -> {
                val getResponse = repo.buildAcqPlanRequest(
                    baseUrl,
                    rnAdditionalHeaders,
                    isRestApi,
                    isEncryptedRequest,
                    defaultTimeout,
                    socketTimeout
                )
                // The token is stored encrypted. A null prefs object gives a null token, and any
                // exception from decrypt falls back to an empty token, so the request is still
                // sent.
                val sessionToken = PrefsHelper.prefs?.getString("session_token", "")
                val decryptedSessionToken = try {
                    CryptoUtils.decrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    ""
                }
                // fetch gets the suffix, the token and the query map, and RxUtils.compose() is
                // applied before subscribing. Success goes to ResponseHandler and errors go to
                // ErrorHandler, each wrapped in a CallbackConsumer with its own number.
                getResponse.fetch(suffixUrl, decryptedSessionToken, queryParamMap)
                    .compose(RxUtils.compose())
                    .subscribe(
                        CallbackConsumer(
                            ResponseHandler(1, callback),
                            20
                        ),
                        CallbackConsumer(
                            ErrorHandler(repo, callback, 1), 21
                        )
                    )
            }

            RequestType.POST -> {
                val postResponse = repo.buildAcqPlanRequest(
                    baseUrl,
                    rnAdditionalHeaders,
                    isRestApi,
                    isEncryptedRequest,
                    defaultTimeout,
                    socketTimeout
                )
                val bodyJson = ReactConverter.toJsonObject(payload)
                // If the payload converts to null, the body becomes an empty JSON object, so POST
                // always carries a body.
                val bodyContent = bodyJson?.toString() ?: "{}"
                val rBody = bodyContent.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                val sdf1 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
                // feSessionId is the prefix AN followed by a 15-digit yyMMddHHmmssSSS timestamp,
                // 17 characters in all, so it changes at most once per millisecond.
                val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
                val timestamp1 = sdf2.format(Date())
                val digit3 = "AN"
                val feSessionId = digit3 + timestamp1

                val sessionToken = PrefsHelper.prefs?.getString("session_token", "")
                val decryptedSessionToken = try {
                    CryptoUtils.decrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    ""
                }

                // create also takes the feSessionId, which fetch and the PUT calls do not.
                postResponse.create(
                    suffixUrl,
                    rBody,
                    feSessionId,
                    decryptedSessionToken,
                    queryParamMap
                )
                    .compose(RxUtils.compose())
                    .subscribe(
                        CallbackConsumer(
                            ResponseHandler(2, callback),
                            22
                        ),
                        CallbackConsumer(
                            ErrorHandler(repo, callback, 2),
                            23
                        )
                    )
            }

            // TODO Confirm PUT
            RequestType.PUT -> {
                val updateResponse = repo.buildAcqPlanRequest(
                    baseUrl,
                    rnAdditionalHeaders,
                    isRestApi,
                    isEncryptedRequest,
                    defaultTimeout,
                    socketTimeout
                )
                val bodyJson = ReactConverter.toJsonObject(payload)
                // Unlike POST, a null or blank body is not replaced with {}. It selects sync,
                // which is called without a body, while any other text goes to update.
                val bodyContent = bodyJson?.toString()
                val requestBody: RequestBody? = if (!ProcessUtils.isNullOrBlankText(bodyContent))
                    bodyContent!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                else
                    null

                // Check For Nullability in Body
                val api = when {
                    requestBody != null -> updateResponse.update(
                        suffixUrl,
                        requestBody,
                        queryParamMap
                    )
                    else -> updateResponse.sync(suffixUrl, queryParamMap)
                }

                // Neither PUT call receives the session token or an feSessionId.
                api
                    .compose(RxUtils.compose())
                    .subscribe(
                        CallbackConsumer(
                            ResponseHandler(0, callback),
                            18
                        ),
                        CallbackConsumer(
                            ErrorHandler(repo, callback, 0), 19
                        )
                    )
            }
        }
    }

    /**
     * JS reaches this module as NativeModules.RNNetworkBridge.
     */
    override fun getName(): String {
        return "RNNetworkBridge"
    }

    private val DURATION_SHORT_KEY = "SHORT"
    private val DURATION_LONG_KEY = "LONG"

    /**
     * A fresh map is built on each call, exposing SHORT as 0 and LONG as 1 to JS.
     */
    override fun getConstants(): MutableMap<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()
        constants[DURATION_SHORT_KEY] = 0
        constants[DURATION_LONG_KEY] = 1
        return constants
    }
}
