/*
 * Receives push messages, turns each one into a flat string map, and shows selected message types
 * as system notifications, with optional speech and delay tracking. A message without a "payload"
 * entry is used as delivered. A message with one has that JSON decoded on an IO thread and handled
 * on the main thread, and empty results are dropped. In both paths the type, txnId, txnTime, title
 * and body are copied into fields under the service's monitor, and handleDataMessage then reads
 * those fields inside the same lock. A token refresh stores the new token and clears the synced
 * flag.
 */
package com.pridelor.merchant.notification

import app.core.AppContextHolder
import app.alert.NotificationHelper
import app.alert.TextToSpeechUtil
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pritanor.android.smartechpush.SmartPush
import app.dto2.CommonUtils2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONObject
import app.prefs.PrefsHelper
import task.state.TaskStateStore

class FirebaseMessageService : FirebaseMessagingService() {
    /**
     * [txnId] identifies the transaction in the notification delay tracking event
     * */
    private var txnId: String? = null
    /**
     * Holds the type read from the custom payload; it chooses the branch in handleDataMessage, and
     * when it is null or empty only the analytics and SmartPush steps run.
     */
    private var notificationType: String? = null
    private var txnTime: String? = null
    private var body: String? = null
    private var title: String? = null

    /**
     * The disabled check only logs an event; the message is still processed, and the later enabled
     * checks decide whether anything is posted.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        EventAndErrorLog.a("Notification_reached_fe_android")
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            EventAndErrorLog.a("Notification_Disabled_byUser")
        }

        // Starts empty and is replaced either by the raw data or by the decoded map before any
        // field is read from it.
        var remoteMsgData = mapOf<String, String>()

        // A missing or empty "payload" entry means the data is handled right away on the calling
        // thread; otherwise the payload is decoded asynchronously.
        if (remoteMessage.data["payload"].isNullOrEmpty()) {
            remoteMsgData = remoteMessage.data
            // Setting the fields and consuming them in handleDataMessage under one lock stops a
            // second message from overwriting them halfway through.
            synchronized(this) {
            notificationType = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "type", remoteMsgData)
            txnId = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "txnId", remoteMsgData)
            txnTime = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "txnTime", remoteMsgData)
            title = TextToSpeechUtil.getCustomPayloadValue("smtPayload", "title", remoteMsgData)
            body = TextToSpeechUtil.getCustomPayloadValue("smtPayload", "body", remoteMsgData)

            handleDataMessage(remoteMsgData,remoteMessage)
            }
        } else {
            // Any exception, blank payload or null parse result yields an empty map, which the
            // subscriber below ignores, so a bad payload posts nothing and logs no event.
            Single.fromCallable {
                try {
                    // below code responsible for decoding the data from STOMP Messaging.
                    val gson = remoteMessage.data["payload"]
                    if (gson != null && !gson.isNullOrBlank()) {
                        val apiResponse = GsonUtil.fromJson(gson, ApiResponse::class.java)
                        if (apiResponse != null) {
                            return@fromCallable TextToSpeechUtil.getStompNotificationData(apiResponse.body.trim())
                        }
                    }
                    return@fromCallable mutableMapOf<String, String>()
                } catch (ex: Exception) {
                    return@fromCallable mutableMapOf<String, String>()
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Only a non-empty decoded map proceeds; its txnTime entry is rewritten in place
                // by DateUtils before the fields are extracted from it.
                if (it.entries.isNotEmpty()) {
                    it?.let { data ->
                        data["txnTime"] =
                            DateUtils.toTransactionDateTime(data["txnTime"].toString())
                        remoteMsgData = data
                    }
                    // Locks on the service instance, the same monitor as the direct path, because
                    // inside this lambda `this` would not be the service.
                    synchronized(this@FirebaseMessageService) {
                    notificationType = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "type", remoteMsgData)
                    txnId = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "txnId", remoteMsgData)
                    txnTime = TextToSpeechUtil.getCustomPayloadValue("smtCustomPayload", "txnTime", remoteMsgData)
                    title = TextToSpeechUtil.getCustomPayloadValue("smtPayload", "title", remoteMsgData)
                    body = TextToSpeechUtil.getCustomPayloadValue("smtPayload", "body", remoteMsgData)
                    handleDataMessage(remoteMsgData, remoteMessage)
                    }
                }
            }.let { CompositeDisposable().add(it) }
        }
    }

    /**
     * Uses the field values set just before the call, so it must run right after they are assigned
     * and under the same lock.
     */
    private fun handleDataMessage(remoteMsgData: Map<String, String>, remoteMessage: RemoteMessage) {
        // Only an exact "FCM" source string gives FCM; a missing or different value, including
        // "STOMP", counts as NETCORE.
        val notificationSource =
            if (remoteMsgData["source"] == NotificationSource.FCM.toString()) {
                NotificationSource.FCM
            } else {
                NotificationSource.NETCORE
            }

        if (notificationType.isNullOrEmpty()) {
            val bundle = Bundle()
            val eventName = "Notification_type_null".replace("[ -]".toRegex(), "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
        }
        // For example, a NETCORE message gives the event "Noti_App_NETCORE_NT"; the regex replace
        // leaves it unchanged because enum names have no spaces or hyphens.
        if (notificationType.isNullOrEmpty()) {

            try {

                val eventName = "Noti" + "_App_" + notificationSource.name + "_NT"
                val bundle = Bundle()

                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_"), bundle)

                SmartPush.getInstance(WeakReference(this)).run {
                    if (isNotificationFromSmartech(JSONObject(remoteMessage.data.toString()))) {
                        SmartPush.getInstance(WeakReference(applicationContext)).handlePushNotification(remoteMessage.data.toString())
                    }
                }

                // Any exception from the analytics, SmartPush or speech steps is logged at SEVERE
                // and skips the remaining steps of this block.
                TextToSpeechUtil.speakIfNeeded(remoteMsgData)
            } catch (e: Exception){
                Logger.getLogger(FirebaseMessageService::class.java.simpleName).log(Level.SEVERE, e.message);
            }
        }
        // A null type matches no branch, so a typeless message ends after the block above.
        when (notificationType) {
            "mer_settlement_notification",
            "rental-due",
            "soundbox-dpo",
            "sb_custom_plan",
                -> {
                // Local copies let Kotlin smart-cast the nullable mutable fields after the null
                // checks.
                val txnId = txnId
                val body = body
                val title = title
                val transactionDate = txnTime

                // An empty txnId or any missing body, title or date ends the method with no
                // notification and no delay event; an empty title gets through here but is stopped
                // below.
                if (txnId.isNullOrEmpty() || body == null || title == null || transactionDate == null) return
                val transactionId = txnId.trim()
                val dateString = transactionDate.trim()
                var displayType: String

                // For example, "mer_settlement_notification" is tracked as "_STLMT"; any other
                // type that reaches this branch keeps its own name.
                displayType = when (notificationType) {
                    "mer_settlement_notification" -> "_STLMT"
                    "rental-due" -> "rental-due"
                    "sb_custom_plan" -> "sb_custom_plan"
                    else -> "soundbox-dpo"
                }
                val lagValue: LagWindow = NotificationHelper.getLagWindow(dateString)

                // When notifications are disabled or the title is empty, nothing is posted and no
                // delay event is recorded.
                if (NotificationManagerCompat.from(this).areNotificationsEnabled() && title.isNotEmpty()) {
                    val intent = Intent(this, CommonFragmentHandlerActivity::class.java)
                    var pendingIntent: PendingIntent? = null


                    // Without a "deeplink" entry, pendingIntent stays null and the notification is
                    // posted with no tap intent.
                    if (remoteMsgData.containsKey("deeplink")) {
                        val uri = Uri.parse(remoteMsgData["deeplink"])
                        if (uri != null) {
                            // The deeplink's authority becomes the destination key for the handler
                            // activity.
                            intent.putExtra("bundleKey", uri.authority)
                            intent.putExtra("feature", "notification")
                            // These extras follow the map's own top-level "type" entry, not
                            // notificationType; any other value gets the settlement extras.
                            if (remoteMsgData["type"] == "rental-due") {
                                intent.putExtra("event", "rental-due")
                                intent.putExtra("toolbar_title", "soundbox")
                            } else if (remoteMsgData["type"] == "soundbox-dpo") {
                                intent.putExtra("event", "soundbox-dpo")
                                intent.putExtra("toolbar_title", "soundbox")
                            } else if (remoteMsgData["type"] == "sb_custom_plan") {
                                intent.putExtra("event", "sb_custom_plan")
                                intent.putExtra("toolbar_title", "soundbox")

                            } else {
                                intent.putExtra("event", "mer_settlement_notification")
                                intent.putExtra("toolbar_title", "settlements")
                            }
                            // Add the next intent that will be started when the user taps the notification
                            val taskStackBuilder = TaskStackBuilder.create(this)
                            // Adds the target activity along with its declared parent activities,
                            // so pressing Back after a tap goes up through them.
                            taskStackBuilder.addNextIntentWithParentStack(intent)
                            // A request code derived from the transaction id gives each
                            // notification its own PendingIntent, so each tap keeps its own extras.
                            pendingIntent = taskStackBuilder.getPendingIntent(
                                transactionId.hashCode(),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }
                    }

                    // Big-text style shows the full body when expanded instead of one clipped
                    // line.
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(body)
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    val notificationManager: NotificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    val builder = NotificationHelper.createNotificationBuilder(notificationManager, this)

                    // Takes the image from the "image" key here, while the transaction branch
                    // reads "image-url".
                    NotificationHelper.postNotification(
                        if (remoteMsgData.containsKey("image")) remoteMsgData["image"] else null, builder, title,
                        soundUri, pendingIntent, bigTextStyle, this, body, notificationManager, false
                    )
                    // Here speech starts after posting; the transaction branch speaks before
                    // building the notification.
                    TextToSpeechUtil.speakIfNeeded(remoteMsgData)
                    NotificationHelper.trackNotificationDelay(lagValue.name, dateString, notificationSource, displayType, transactionId, "displayed", displayType)
                }
            }

            "TRANSACTION" -> {
                val transactionID = txnId
                val message = body
                val title = title
                val transactionDate = txnTime

                if (transactionID.isNullOrEmpty() || message == null || title == null || transactionDate == null) return
                val transactionId = transactionID.trim()
                val dateString = transactionDate.trim()


                val bundle = Bundle()
                val eventName = "Transactional_notification_android"
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_"), bundle)

                // Computed before the delay check, so displayed and notDisplayed events both carry
                // the lag bucket.
                val lagWindow = NotificationHelper.getLagWindow(dateString).name

                val tokenTaskProvider = CommonUtils2.getDefaultFirebaseApp()
                val stateTaskProvider = TaskStateStore.provider
                // The threshold in seconds from remote config; a message is shown only while its
                // age is strictly below it.
                val remoteConfig = tokenTaskProvider.getLong("notificationDelayInSeconds")
                // For example, with a threshold of 30, a delay of 12 posts the notification, while
                // 30, 45 or a null delay records "notDisplayed".
                var delay: Long? = NotificationHelper.getTimeDiffInSec(dateString)

                if (delay != null && delay < remoteConfig) {
                    // When notifications are disabled or the title is empty, nothing is posted and
                    // neither delay event is recorded.
                    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {

                        if (title.isNotEmpty()) {
                            TextToSpeechUtil.speakIfNeeded(remoteMsgData)

                            val intent = Intent(this, CommonFragmentHandlerActivity::class.java)

                            intent.putExtra("whichAdapter", 3)
                            intent.putExtra("bundleKey", "reports")
                            intent.putExtra("event", "mer_transaction_notification")
                            intent.putExtra("feature", "notification")

                            // Copies every payload entry into the intent after the four fixed
                            // extras, so a payload key with the same name replaces that extra.
                            for (key in remoteMsgData.keys) {
                                intent.putExtra(key, remoteMsgData.getValue(key))
                            }
                            // Add the next intent that will be started when the user taps the notification
                            val taskStackBuilder = TaskStackBuilder.create(this)
                            taskStackBuilder.addNextIntentWithParentStack(intent)
                            // Uses a request code based on the transaction id with
                            // FLAG_UPDATE_CURRENT, so a repeat of the same id replaces the earlier
                            // intent's extras.
                            val pendingIntent = taskStackBuilder.getPendingIntent(
                                transactionId.hashCode(),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            val bigTextStyle = NotificationCompat.BigTextStyle()
                            bigTextStyle.bigText(message)

                            val soundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                            val notificationManager: NotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            val builder = NotificationHelper.createNotificationBuilder(notificationManager, this)
                            NotificationHelper.postNotification(
                                remoteMsgData["image-url"], builder, title,
                                soundUri, pendingIntent, bigTextStyle, this, message, notificationManager, true
                            )
                            NotificationHelper.trackNotificationDelay(lagWindow, dateString, notificationSource, "_T", transactionId, "displayed", "_T")

                        }
                    }
                } else {
                    NotificationHelper.trackNotificationDelay(lagWindow, dateString, notificationSource, "_T", transactionId, "notDisplayed", "_T")
                }
            }
        }
    }


    /**
     * Hands the token to SmartPush, stores it encrypted under "fcmToken" and commits it, then sets
     * "isTokenSynced" to false to mark it as not yet sent.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        SmartPush.getInstance(WeakReference(this)).setDevicePushToken(token)

        // Save the received token to shared preference
        PrefsHelper.putEncryptedString("fcmToken", token)
        val sharedPreferences = PrefsHelper.prefs
        if (sharedPreferences != null) {
            PrefsHelper.commitOnMainThread(sharedPreferences, "fcmToken")
        }
        PrefsHelper.putBoolean("isTokenSynced", false)
    }
}
