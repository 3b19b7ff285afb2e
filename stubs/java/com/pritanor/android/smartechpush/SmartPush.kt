package com.pritanor.android.smartechpush

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.pritanor.android.smartechpush.notification.SMTNotificationOptions
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * STAND-IN for the Smartech push SDK, which no registry here serves: it keeps the device's push
 * token and the notification options, recognises the SDK's messages by their "smtPayload" and
 * writes what it is handed to the log; nothing is sent or shown.
 */
class SmartPush private constructor(private val context: WeakReference<Context>) {

    var devicePushToken: String? = null
        private set
    var notificationOptions: SMTNotificationOptions? = null
        private set

    fun setDevicePushToken(token: String?) {
        devicePushToken = token
        Log.v(TAG, "setDevicePushToken")
    }

    fun fetchAlreadyGeneratedTokenFromFCM() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { setDevicePushToken(it) }
    }

    fun setNotificationOptions(options: SMTNotificationOptions) {
        notificationOptions = options
    }

    fun isNotificationFromSmartech(data: JSONObject): Boolean = data.has("smtPayload")

    fun handlePushNotification(data: String): Boolean {
        Log.v(TAG, "handlePushNotification $data")
        return true
    }

    companion object {
        private const val TAG = "SmartPush"

        @Volatile
        private var instance: SmartPush? = null

        @JvmStatic
        fun getInstance(context: WeakReference<Context>): SmartPush =
            instance ?: synchronized(this) {
                instance ?: SmartPush(context).also { instance = it }
            }
    }
}
