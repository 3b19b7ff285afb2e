package com.ralbevex.onboarding.biometricnetwork

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.onboarding.utils.AppUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Asks api/v1/bmdevice/getdetails (the biometric promoter base URL, the headers of
 * FetchDeviceDataTask) for a device's details on a background thread, and hands the reply's text
 * to the listener on the main thread; a failed call or a non-2xx reply gives bmdFailure.
 */
class BmdDataTask(
    private val payload: FetchDevicedataRequestDTO,
    private val context: Context,
    private val listener: SendDataListner
) : Runnable {

    override fun run() {
        val mainHandler = Handler(context.mainLooper ?: Looper.getMainLooper())
        try {
            val request = Request.Builder()
                .url(OnBoardingApp.BASE_URL_FINAL_BIOMETRIC_PROMOTER + ACTION)
                .header("contentId", ApiUtils.versionRelease)
                .header("feSessionId", AppUtils.getFeSessionId())
                .post(Gson().toJson(payload).toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && body != null) {
                    mainHandler.post { listener.bmdResponse(body) }
                } else {
                    mainHandler.post { listener.bmdFailure() }
                }
            }
        } catch (e: IOException) {
            mainHandler.post { listener.bmdFailure() }
        }
    }

    companion object {
        private const val ACTION = "api/v1/bmdevice/getdetails"
        private val client by lazy { OkHttpClient() }
    }
}
