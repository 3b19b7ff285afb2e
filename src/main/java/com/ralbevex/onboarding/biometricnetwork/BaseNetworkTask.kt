package com.ralbevex.onboarding.biometricnetwork

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError

/**
 * A request of the onboarding biometric module on the app's BaseNetworkRequest: method, action
 * (the path under the base URL), payload sent as JSON, response class and cache flag as there; the
 * parsed reply or the error goes to the typed listener.
 */
open class BaseNetworkTask<T>(
    method: Int,
    action: String,
    payload: Any?,
    responseClass: Class<T>,
    listener: BaseVolleyResponseListener<T>,
    shouldCache: Boolean
) : BaseNetworkRequest(method, action, payload, responseClass, TypedListener(listener), shouldCache) {

    fun setBaseURL(url: String) {
        baseUrl = url
    }

    fun addHeaders(headers: HashMap<String, String?>) {
        addParams(headers)
    }

    fun request() {
        execute()
    }

    private class TypedListener<T>(private val listener: BaseVolleyResponseListener<T>) : CombinedResponseListener {
        @Suppress("UNCHECKED_CAST")
        override fun onResponse(response: Any?) {
            listener.onResponse(response as T)
        }

        override fun onErrorResponse(error: VolleyError) {
            listener.onErrorResponse(error)
        }
    }
}
