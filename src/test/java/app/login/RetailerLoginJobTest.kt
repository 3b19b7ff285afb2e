package app.login

import android.Manifest
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.TextView
import com.garnerex.retailer.feature.login.activity.APBLLoginActivity
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import testing.Device
import testing.StandInMerchant

/**
 * The retailer login's one handled answer: a retailer whose remembered identity the bank refuses (009) logs in from the login
 * screen (APBLLoginActivity, as the guest home opens it); the app forgets the identity and asks for number and password.
 * The first commit stores no remembered identity: the test puts one there.
 */
@RunWith(RobolectricTestRunner::class)
class RetailerLoginJobTest {

    @Test
    fun aRefusedRememberedIdentityAsksForNumberAndPassword() {
        Device.passGates()
        // the device the login binds: its permissions, a SIM, a device id and a location fix
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(SubscriptionInfoBuilder
            .newBuilder().setId(1).setSimSlotIndex(0).setMcc("404").setMnc("10").setIccId("8991").buildSubscriptionInfo())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Device.atShop()
        AppUtils2.putString("rememberMeToken", "identity-of-an-earlier-login")
        val login = Robolectric.buildActivity(APBLLoginActivity::class.java).setup()
        val activity = login.get()
        val screen = activity.findViewById<View>(R.id.frag_container_login)
        screen.findViewById<TextInputLayout>(R.id.input_layout_login_credential_password).editText!!.setText("Secret@123")
        screen.findViewById<View>(R.id.btn_login_credentials).performClick()

        val line = screen.findViewById<TextView>(R.id.tv_login_line)
        StandInMerchant.waitFor { line.text == activity.getString(R.string.enter_details) }
        assertEquals("", AppUtils2.preferences.getString("rememberMeToken", ""))
        assertEquals("", screen.findViewById<TextInputLayout>(R.id.input_layout_login_credential_password).editText!!.text.toString())
    }
}
