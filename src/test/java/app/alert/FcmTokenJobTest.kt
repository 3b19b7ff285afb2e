package app.alert

import app.callbacks2.HomeFcmTokenListener
import app.prefs.PrefsHelper
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.notification.FirebaseMessageService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** The push token that Firebase hands the home is registered for the merchant, and a payment alert's delay is reported. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenJobTest {

    @Test
    fun theHomeRegistersANewPushToken() {
        val mobile = StandInMerchant.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        HomeFcmTokenListener<String>(home, 1).onComplete(Tasks.forResult("token-$mobile"))
        StandInMerchant.waitFor { PrefsHelper.prefs!!.getBoolean("isTokenSynced", false) }

        val registered = StandInMerchant.post("standin/push-token", """{"mobile":"$mobile"}""")
        assertEquals("token-$mobile", registered.getJSONObject("data").getString("token"))

        // a payment's push comes (Remote Config, Firebase's: alerts up to five minutes late are shown); its delay is reported
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notificationDelayInSeconds" to 300L))
        StandInMerchant.waitFor { config.isComplete }
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzzz", Locale.US).format(Date())
        Robolectric.buildService(FirebaseMessageService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("merchant@fcm.googleapis.com").setData(mapOf(
                "smtCustomPayload" to """{"type":"TRANSACTION","txnId":"T$mobile","txnTime":"$now"}""",
                "smtPayload" to """{"title":"Payment received","body":"Rs 300 received from Meera"}""")).build())
        fun reports() = StandInMerchant.post("standin/delay-reports", """{"mobile":"$mobile"}""").getJSONArray("data")
        StandInMerchant.waitFor { reports().length() > 0 }
        val report = reports().getJSONObject(0)
        assertEquals(listOf("v1", "T$mobile", "displayed", "Noti_App_NETCORE_T"),
            listOf("version", "txnId", "status", "notificationAppSource").map { report.getString(it) })
    }
}
