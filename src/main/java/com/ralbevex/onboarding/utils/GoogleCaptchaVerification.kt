/*
 * Sets up a reCAPTCHA tasks client once and uses it to get a SIGNUP token for a screen.
 * initializeCaptcha creates the client only when ApiUtils reports a network, and stores it on the
 * OnBoardingApp instance, where verifyCaptcha later reads it. If nothing is stored yet,
 * verifyCaptcha starts initialization instead of verifying, so the caller needs a later call to
 * get a token. Failures in either step are logged and sent to FirebaseUtil as events whose names
 * depend on isMerchant.
 */
package com.ralbevex.onboarding.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LifecycleCoroutineScope

import com.pridelor.merchant.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.ralbevex.onboarding.Keys
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil

import kotlinx.coroutines.launch

import java.util.logging.Level
import java.util.logging.Logger

import kotlin.jvm.JvmStatic

object GoogleCaptchaVerification {
    private const val KEY_CLASS = "class_name"
    private const val KEY_EXCEPTION = "exception"
    private const val KEY_STATUS = "status"
    private const val KEY_STATUS_CODE = "status_code"

    @JvmStatic
    fun initializeCaptcha(className: String?, isMerchant: Boolean, isReleaseEnvironment: Boolean)   {
        // Any result other than true, including null, ends the method through the non-local return
        // from the inline let block, so no client is requested while offline.
        ApiUtils.hasNetwork().let {
            if (it != true) return
            val app = OnBoardingApp.applicationContext() as Application
            val key = if(isReleaseEnvironment) Keys.captchaKey() else Keys.debugCaptchaKey()
            val task = Recaptcha.getTasksClient(app, key)
            task.addOnSuccessListener(OnSuccessListener<RecaptchaTasksClient?> { client ->
                Logger.getLogger(className).log(Level.SEVERE, "__Success= = ")
                OnBoardingApp.getInstance()?.setRecaptchaClient(client)
            }).addOnFailureListener { e ->
                Logger.getLogger(className).log(Level.SEVERE, "Error= = ", e)
                val eventName: String?
                val bundle = Bundle()
                // ApiException failures also record the numeric status code and its
                // CommonStatusCodes name. Both branches pick the same event name, and no class
                // name is added here, unlike in handleCaptchaFailure.
                if (e is ApiException) {
                    val statusCode = e.getStatusCode()
                    val status = CommonStatusCodes.getStatusCodeString(statusCode)
                    eventName = if (isMerchant) "Failure_SOnb_Captcha_Initialize" else "Failure_Onb_Captcha_Initialize"
                    bundle.putString(KEY_EXCEPTION, e.message)
                    bundle.putString(KEY_STATUS, status)
                    bundle.putInt(KEY_STATUS_CODE, statusCode)
                } else {
                    eventName = if (isMerchant) "Failure_SOnb_Captcha_Initialize" else "Failure_Onb_Captcha_Initialize"
                    bundle.putString(KEY_EXCEPTION, e.message)
                }
                FirebaseUtil.logEvent(eventName, bundle)
            }
        }
    }

    fun verifyCaptcha(scope: LifecycleCoroutineScope, isReleaseEnvironment: Boolean, activity: Activity, isMerchant: Boolean,
                      className: String?, eventHandler: EventHandler<String>) {
        // The client lookup runs inside the coroutine. With no stored client it calls
        // initializeCaptcha, passing the activity's class name rather than className, and
        // eventHandler is not called on that pass.
        scope.launch {
            val client = OnBoardingApp.getInstance()?.getRecaptchaTasksClient()
            if (client != null) {
                client.executeTask(RecaptchaAction.SIGNUP).addOnSuccessListener(OnSuccessListener { token ->
                    Logger.getLogger(className).log(Level.SEVERE, "responseSuccess= = ")
                    // An empty token is dropped without calling eventHandler or the failure path.
                    if (token.isNotEmpty()) eventHandler.onEvent(token)
                }).addOnFailureListener { e ->
                    handleCaptchaFailure(className, activity, isMerchant, e)
                }
            } else {
                initializeCaptcha(activity.javaClass.name, isMerchant, isReleaseEnvironment)
            }
        }
    }

    /**
     * Shows a long toast and logs an event tagged with s under KEY_CLASS. callCaptchaEvent
     * receives isMerchant from verifyCaptcha and selects the SOnb or Onb event name. The toast
     * text carries the status code only for an ApiException.
     */
    private fun handleCaptchaFailure(s: String?, activity: Activity, callCaptchaEvent: Boolean, e: Exception) {
        Logger.getLogger(s).log(Level.SEVERE, "Error= = ", e)
        val eventName: String?
        val bundle = Bundle()
        bundle.putString(KEY_CLASS, s)
        if (e is ApiException) {
            val statusCode = e.getStatusCode()
            with(AppUtils) { activity.showToastL("Error: " + statusCode + " " + activity.getString(R.string.message_default_error)) }
            val status = CommonStatusCodes.getStatusCodeString(statusCode)
            eventName = if (callCaptchaEvent) "Failure_SOnb_Captcha" else "Failure_Onb_Captcha"
            bundle.putString(KEY_EXCEPTION, e.message)
            bundle.putString(KEY_STATUS, status)
            bundle.putInt(KEY_STATUS_CODE, statusCode)
        } else {
            with(AppUtils) { activity.showToastL(activity.getString(R.string.message_default_error)) }
            eventName = if (callCaptchaEvent) "Failure_SOnb_Captcha" else "Failure_Onb_Captcha"
            bundle.putString(KEY_EXCEPTION, e.message)
        }
        FirebaseUtil.logEvent(eventName, bundle)
    }
}
