package com.pridelor.merchant.notification

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** A payment's push reaches the app, which posts the payment received alert (it opens the reports). */
@RunWith(RobolectricTestRunner::class)
class PaymentAlertJobTest {

    @Test
    fun aPaymentPushPostsTheAlert() {
        StandInMerchant.signIn()
        // Remote Config (Firebase's, not rebuilt here): alerts up to five minutes late are shown
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notificationDelayInSeconds" to 300L))
        StandInMerchant.waitFor { config.isComplete }
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US).format(Date())
        val push = RemoteMessage.Builder("merchant@fcm.googleapis.com").setData(mapOf(
            "smtCustomPayload" to """{"type":"TRANSACTION","txnId":"T100","txnTime":"$now"}""",
            "smtPayload" to """{"title":"Payment received","body":"Rs 300 received from Meera"}""")).build()

        Robolectric.buildService(FirebaseMessageService::class.java).create().get().onMessageReceived(push)

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val alert = shadowOf(manager).allNotifications.single()
        assertEquals("Payment received", alert.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("reports", shadowOf(alert.contentIntent).savedIntents.last().getStringExtra("bundleKey"))
    }

    @Test
    fun theEarlierOfTwoPaymentAlertsOpensItsOwnPayment() {
        StandInMerchant.signIn()
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notificationDelayInSeconds" to 300L))
        StandInMerchant.waitFor { config.isComplete }
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US).format(Date())
        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        for ((txnId, payer) in listOf("T100" to "Meera", "T101" to "Ravi")) {
            service.onMessageReceived(RemoteMessage.Builder("merchant@fcm.googleapis.com").setData(mapOf(
                "smtCustomPayload" to """{"type":"TRANSACTION","txnId":"$txnId","txnTime":"$now"}""",
                "smtPayload" to """{"title":"Payment received","body":"Rs 300 received from $payer"}""")).build())
        }

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val first = shadowOf(manager).allNotifications.single { "Meera" in it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        val opened = shadowOf(first.contentIntent).savedIntents.last().getStringExtra("smtCustomPayload")!!
        assertTrue(opened, "T100" in opened)
    }

    @Test
    fun aPaymentAlertWithAnImageShowsThePicture() {
        StandInMerchant.signIn()
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notificationDelayInSeconds" to 300L))
        StandInMerchant.waitFor { config.isComplete }
        // the push's image (a PNG), on the web server that the push names
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        images.createContext("/offer.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        images.start()
        try {
            val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US).format(Date())
            val push = RemoteMessage.Builder("merchant@fcm.googleapis.com").setData(mapOf(
                "smtCustomPayload" to """{"type":"TRANSACTION","txnId":"T100","txnTime":"$now"}""",
                "smtPayload" to """{"title":"Payment received","body":"Rs 300 received from Meera"}""",
                "image-url" to "http://127.0.0.1:${images.address.port}/offer.png")).build()

            Robolectric.buildService(FirebaseMessageService::class.java).create().get().onMessageReceived(push)

            val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
            StandInMerchant.waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
            val alert = shadowOf(manager).allNotifications.single()
            // expanded, the alert shows the downloaded picture
            assertEquals(Notification.BigPictureStyle::class.java.name, alert.extras.getString(Notification.EXTRA_TEMPLATE))
        } finally {
            images.stop(0)
        }
    }
}
