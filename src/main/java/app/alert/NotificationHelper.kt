/*
 * Builds and posts merchant alerts and measures how late they arrive. postNotification either
 * hands an image alert to a loader on an IO coroutine or calls showNotification directly.
 * showNotification sets the builder's content, may add a full-screen broadcast intent, and posts
 * the notification under a random id. createNotificationBuilder supplies the builder, bound to a
 * channel on newer platforms. getTimeDiffInSec turns a transaction timestamp into seconds of lag,
 * and getLagWindow sorts that lag into buckets; trackNotificationDelay logs delay events and
 * forwards them through NotificationRepository, with or without a session token.
 */
package app.alert

import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import analytics.AppHelpers
import app.prefs.PrefsHelper
import app.react.bridge.ReactConverter
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.notification.IncomingNotificationReceiver
import com.pridelor.merchant.notification.LagWindow
import com.pridelor.merchant.notification.NotificationSource
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.messaging.NotificationChannels
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.text.TextUtils

object NotificationHelper {

    fun postNotification(
        imageUrl: String?,
        builder: NotificationCompat.Builder,
        title: String,
        soundUri: Uri,
        intent: PendingIntent?,
        style: NotificationCompat.BigTextStyle,
        context: Context,
        body: String,
        notificationManager: NotificationManager,
        isFullScreen: Boolean
    ) {
        // With an image URL the call returns at once: the loader gets every argument, and its load
        // runs on an IO thread, off the caller's thread.
        if (imageUrl != null) {
            CoroutineScope(Dispatchers.IO).launch {
                BigPictureNotificationLoader(
                    imageUrl,
                    builder, title, soundUri, intent, style, context, body, notificationManager, isFullScreen
                ).load()
            }
        } else {
            showNotification(builder, title, soundUri, intent, style, context, body, notificationManager, isFullScreen)
        }
    }

    fun showNotification(
        builder: NotificationCompat.Builder,
        title: String,
        soundUri: Uri,
        intent: PendingIntent?,
        style: NotificationCompat.Style,
        context: Context,
        body: String,
        notificationManager: NotificationManager,
        isFullScreen: Boolean
    ) {
        builder.setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.notification_merchant)
            .setSound(soundUri)
            .setContentIntent(intent)
            .setStyle(style)

        // A full-screen intent is added only when three things hold: the caller asks for it, the
        // full_screen_notification preference is on (it is off by default), and the device is
        // locked, idle or not interactive. PrefsHelper.prefs must be set before such a call, since
        // the !! throws otherwise.
        if (isFullScreen) {
            val prefs = PrefsHelper.prefs!!
            val openFullScreen = prefs.getBoolean("full_screen_notification", false)
            if (openFullScreen) {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val shouldShow = keyguardManager.isDeviceLocked || powerManager.isDeviceIdleMode || !powerManager.isInteractive

                if (shouldShow) {
                    val fullscreenIntent = Intent(context, IncomingNotificationReceiver::class.java).apply {
                        action = context.getString(R.string.WAKE_UP_INTENT_ACTION)
                        if (body.isNotEmpty()) {
                            putExtra("description", body)
                        }
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every full-screen intent share
                    // one PendingIntent, so each new one replaces the description extra of the
                    // last.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context, 0, fullscreenIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    builder.setWhen(System.currentTimeMillis())
                    builder.setFullScreenIntent(pendingIntent, true)
                }
            }
        }

        // Math.random gives a value in [0, 1), so the id lies between 1000 and 9999; 0.5 gives
        // 1000 + 4500 = 5500.
        val notificationId = (1000 + Math.random() * 9000).toInt()
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Returns whole seconds elapsed since txnTime, or null when it cannot be parsed. A value
     * containing T is read with a zone-aware pattern in the US locale; any other value, empty
     * included, uses the plain pattern with the default locale and zone. The current time is
     * formatted and parsed back through the same pattern, so both sides are cut to whole seconds.
     * A txnTime in the future gives a negative result.
     */
    fun getTimeDiffInSec(txnTime: String): Long? {
        val txnTS = if (txnTime.isNotEmpty() && txnTime.contains("T")) {
            val currentTS = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US).format(
                Calendar.getInstance().time
            )
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US)

            try {
                val txnDate = inputFormat.parse(txnTime)
                val currentTime = inputFormat.parse(currentTS)
                // Dividing milliseconds by 1000 truncates toward zero: 12999 ms gives 12, and -500
                // ms gives 0.
                val difference = currentTime.time - txnDate.time
                difference / 1000
            } catch (e: Exception) {
                e.message?.let {
                    EventAndErrorLog.c(CommonUtils2::class.java.simpleName, "checkTimeDiffInSec", it)
                }
                ReactConverter.logError(CommonUtils2::class.java.simpleName, "checkTimeDiffInSec: ", e)
                null
            }
        } else {
            val currentTS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            try {
                // An empty or malformed txnTime throws here and ends as null through the catch
                // below.
                val txnDate = inputFormat.parse(txnTime)
                val currentTime = inputFormat.parse(currentTS)
                val difference = currentTime.time - txnDate.time
                difference / 1000
            } catch (e: Exception) {
                e.message?.let {
                    EventAndErrorLog.c(CommonUtils2::class.java.simpleName, "checkTimeDiffInSec", it)
                }
                ReactConverter.logError(CommonUtils2::class.java.simpleName, "checkTimeDiffInSec: ", e)
                null
            }
        }

        if (txnTS != null) {
            return txnTS
        }

        return null
    }

    /**
     * From API 26 (Android O) a notification needs a channel, so one is registered before the
     * builder is tied to its id. Older versions have no channels and use the context-only
     * constructor.
     */
    fun createNotificationBuilder(mNotificationManager: NotificationManager, context: Context): NotificationCompat.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            org.apache.commons.io.file.attribute.EmptyChannelHook.B()
            val mChannel = NotificationChannels.y()
            mNotificationManager.createNotificationChannel(mChannel)
            NotificationCompat.Builder(context, mChannel.id)
        } else {
            NotificationCompat.Builder(context)
        }
    }

    /**
     * Records a delay event for a transaction and forwards its details to NotificationRepository.
     * Any exception in the whole flow is caught and reported as a Noti_App_crash event, so no
     * error ever reaches the caller.
     */
    fun trackNotificationDelay(
        txnTime: String,
        txnTxRef: String,
        notificationSource: NotificationSource?,
        type: String,
        postingTime: String,
        amount: String,
        scheme: String
    ) {
        try {
            val appPrefix = "Noti_App_"
            val bundle = Bundle()
            val appVersion = "25.9.36"

            bundle.putString("appVersion", appVersion)
            bundle.putString("Android_version", Build.VERSION.SDK_INT.toString())

            val eventName = "Noti_Delay"
            // With a null source, string templates insert the text null, so the events read
            // Noti_Delay_null_ followed by txnTime, and Noti_App_null followed by the type.
            EventAndErrorLog.b("${eventName}_${notificationSource?.name}_${txnTime}", bundle)
            EventAndErrorLog.a(
                appPrefix + notificationSource?.name + type
            )

            val accountRadioListener = NotificationRepository()

            if (notificationSource != null) {
                val sourceName = notificationSource.name
                // Starting from an empty string means a failed decrypt leaves token empty, which
                // picks the customer-id path just as a missing stored token does.
                var token: String? = ""
                val encodedToken = PrefsHelper.prefs?.getString("session_token", "")
                try {
                    token = CryptoUtils.decrypt(encodedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    // an undecryptable session token is treated as an empty one
                }
                if (TextUtils.isEmpty(token)) {
                    EventAndErrorLog.a("${appPrefix}TOKEN_EXPIRE")
                    accountRadioListener.sendAnalyticsWithCustId(
                        sourceName,
                        txnTime,
                        txnTxRef,
                        postingTime,
                        amount,
                        scheme
                    )
                } else {
                    accountRadioListener.sendAnalyticsWithSession(
                            sourceName,
                            txnTime,
                            txnTxRef,
                            postingTime,
                            amount,
                            scheme
                        )
                }
            }

        } catch (e: Exception) {
            val eventName = "Noti_App_crash"
            val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
            // Replacing spaces and hyphens with underscores leaves Noti_App_crash unchanged, since
            // it has neither.
            val crashEventName = eventName.replace("[ -]".toRegex(), "_")
            bundle.putString("version_name", "25.9.36")
            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(crashEventName, bundle)
        }
    }

    /**
     * Buckets the lag using strict lower bounds checked from the largest down. For example, 10 s
     * is not above 10, so it lands in _5_10_sec; 60 s lands in _40_60_sec and 61 s in _1Min. A lag
     * of zero or less, or an unparseable time, gives _DEFAULT.
     */
    fun getLagWindow(txnTime: String): LagWindow {
        val timeDiff = getTimeDiffInSec(txnTime)
        return if (timeDiff != null) {
            when {
                timeDiff > 60 -> LagWindow._1Min
                timeDiff > 40 -> LagWindow._40_60_sec
                timeDiff > 20 -> LagWindow._20_40_sec
                timeDiff > 10 -> LagWindow._10_20_sec
                timeDiff > 5 -> LagWindow._5_10_sec
                timeDiff > 3 -> LagWindow._3_5_sec
                timeDiff > 0 -> LagWindow._0_3_sec
                else -> LagWindow._DEFAULT
            }
        } else {
            LagWindow._DEFAULT
        }
    }
}
