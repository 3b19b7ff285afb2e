package com.ralbevex.onboarding.biometricnetwork

import com.android.volley.VolleyError

/**
 * The typed reply of a BaseNetworkTask: the parsed response, or the Volley error.
 */
interface BaseVolleyResponseListener<T> {
    fun onErrorResponse(error: VolleyError)
    fun onResponse(response: T)
}
