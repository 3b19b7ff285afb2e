/*
 * OkHttp interceptor that stamps every outgoing request with device id, session token and location
 * headers, reading them from BaseOnBoardingFragment's shared static fields each time a request is
 * sent.
 */
package com.ralbevex.onboarding.api

import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    private val headerSessionToken: String
        get() = if (BaseOnBoardingFragment.mIsMerchant != true) {
            BaseOnBoardingFragment.mSessionToken.toString()
        } else {
            ""
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        builder
            .addHeader("x-access-token", BaseOnBoardingFragment.mDeviceId!!)
            .addHeader("sessionToken", headerSessionToken)
            .addHeader("latitude", BaseOnBoardingFragment.mLatitude)
            .addHeader("longitude", BaseOnBoardingFragment.mLongitude)

        return chain.proceed(builder.build())
    }
}
