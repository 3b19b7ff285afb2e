package com.pritanor.android

import android.app.Application
import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference

/**
 * STAND-IN for the Smartech marketing SDK, which no registry here serves: it keeps the user's
 * identity and profile in memory and writes each tracked event to the log; nothing is sent.
 */
class Smartech private constructor(private val context: WeakReference<Context>) {

    var userIdentity: String? = null
        private set
    val userProfile = HashMap<String, Any>()
    private var debugLevel = 0

    fun initializeSdk(application: Application) {
        log("initializeSdk ${application.packageName}")
    }

    fun trackEvent(eventName: String, payload: HashMap<String, out Any>?) {
        log("trackEvent $eventName $payload")
    }

    fun trackAppInstallUpdateBySmartech() {
        log("trackAppInstallUpdate")
    }

    fun login(identity: String?) {
        userIdentity = identity
        log("login")
    }

    fun setUserIdentity(identity: String?) {
        userIdentity = identity
        log("setUserIdentity")
    }

    fun updateUserProfile(profile: HashMap<String, Any>) {
        userProfile.putAll(profile)
        log("updateUserProfile ${profile.keys}")
    }

    fun logoutAndClearUserIdentity(clearIdentity: Boolean) {
        if (clearIdentity) {
            userIdentity = null
            userProfile.clear()
        }
        log("logout")
    }

    fun setDebugLevel(level: Int) {
        debugLevel = level
    }

    private fun log(message: String) {
        Log.println(if (debugLevel > 0) Log.DEBUG else Log.VERBOSE, "Smartech", message)
    }

    companion object {
        @Volatile
        private var instance: Smartech? = null

        @JvmStatic
        fun getInstance(context: WeakReference<Context>): Smartech =
            instance ?: synchronized(this) {
                instance ?: Smartech(context).also { instance = it }
            }
    }
}
