package app.debitcard.ui

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.debitcard.ui2.DebitAuthenticationFragment
import app.debitcard.ui2.DebitCardOtpFragment
import app.debitcard.ui2.PaymentSuccessFragment
import app.debitcard.ui2.SurakshaIssuanceFragment
import app.debitcard.ui2.WelcomeKitFragment
import biometric.device.BiometricDeviceController
import com.chaos.view.PinView
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import testing.Device
import testing.RdService
import testing.Screen
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/**
 * The retailer's debit cards (home key DC, APBActivity 202): a card of the retailer's stock issued to a bank
 * customer with the Suraksha cover (DCI, SPDC), and the card orders of this quarter.
 */
@RunWith(RobolectricTestRunner::class)
class DebitCardOrdersJobTest {

    private fun debitCards() = Robolectric.buildActivity(APBActivity::class.java,
        Intent().putExtra("whichFragmentToLoad", 202)).setup().get()

    /** The screen in the activity's container, once it is a T. */
    private inline fun <reified T : Fragment> APBActivity.screen(): View {
        waitFor { supportFragmentManager.findFragmentById(R.id.frag_container) is T }
        return supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
    }

    @Test
    fun cardOfTheStockIssuedToACustomerWithSurakshaCover() {
        val retailer = StandInMerchant.signedInRetailer()
        Device.atShop()
        RdService.attach()
        // the camera that the card's scan asks for is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // the retailer home sets these from the retailer's role access (DCI, SPDC)
        AppUtils2.putBoolean("SHOWISSUECARD", true)
        AppUtils2.putBoolean("SHOWSURAKSHASCREEN", true)
        val stock = StandInMerchant.post("standin/card-orders", """{"mobile":"$retailer","quantity":"2","amount":"200"}""")
            .getJSONObject("data").getJSONArray("cards")
        val card = stock.getString(0)
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)

        val activity = debitCards()
        activity.findViewById<View>(R.id.issues_cards).performClick()
        val mpin = ShadowDialog.getLatestDialog()
        mpin.findViewById<PinView>(R.id.pin_view).setText("2580")
        mpin.findViewById<View>(R.id.btn_submit_m_pin).performClick()

        val kit = activity.screen<WelcomeKitFragment>()
        kit.findViewById<EditText>(R.id.et_custNum).setText(customer)
        // the customer's check: WelcomeKitFragment.mMobileData answers every reply so, reading none of it
        kit.findViewById<View>(R.id.btn_proceess_mobile).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Something Went Wrong." }
        kit.findViewById<EditText>(R.id.et_cardproxy_no).setText(card)
        kit.findViewById<View>(R.id.btn_proceess_proxy).performClick()
        waitFor { !kit.findViewById<View>(R.id.btn_proceess_proxy).isShown }
        kit.findViewById<View>(R.id.btn_proceess).performClick()

        val cover = activity.screen<SurakshaIssuanceFragment>()
        cover.findViewById<View>(R.id.insurance_consent_check_box).performClick()
        cover.findViewById<EditText>(R.id.nominee_name_input).setText("Meena Kumari")
        cover.findViewById<View>(R.id.nominee_dob_button).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        cover.findViewById<Spinner>(R.id.nominee_relation_spinner).setSelection(1)
        // the spinner tells its listener of the pick as the screen lays out
        shadowOf(Looper.getMainLooper()).idle()
        cover.findViewById<View>(R.id.terms_view).performClick()

        val otp = activity.screen<DebitCardOtpFragment>()
        // the OTP is typed once its reply, with the verification token, has closed the step's loader (the SMS goes first)
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        otp.findViewById<EditText>(R.id.et_enter_otp).setText(StandInMerchant.sentOtp(customer))
        otp.findViewById<CheckBox>(R.id.checkBox4).isChecked = true
        otp.findViewById<View>(R.id.btn_proceed_auth).performClick()

        val scan = activity.screen<DebitAuthenticationFragment>()
        scan.findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        scan.findViewById<CheckBox>(R.id.checkbox_finger_auth).isChecked = true
        // the retailer home sets the device controller up with its screen as it starts (MitraHomeHostFragment)
        BiometricDeviceController.getInstance().initWithFragmentActivity(activity, BuildType.PROD, "")
        scan.findViewById<View>(R.id.iv_finger_print_pCards).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())

        val result = activity.screen<PaymentSuccessFragment>()
        assertTrue(result.findViewById<View>(R.id.btn_homenew).isShown)
        // the card is the customer's, with its cover: the retailer's next issuance to them finds the card gone from the
        // stock and, on the stock's other card, the customer covered already
        val next = """{"feSessionId":"next","mpin":"2580","customerNumber":"$customer","customerId":"$customer","cardProxyNumber":"%s"}"""
        fun answer(step: String, proxy: String) = StandInMerchant.call("api/physicalCard/v1/$step", next.format(proxy),
            StandInMerchant.session).getJSONObject("meta").getString("code")
        answer("issuance/retailer/mpin/validate", card)
        assertEquals("DC405", answer("issuance/getCharges", card))
        answer("issuance/getCharges", stock.getString(1))
        assertEquals("SR409", answer("suraksha/eligibilityCheck", card))
    }

    @Test
    fun orderHistoryListsThisQuartersOrders() {
        val mobile = StandInMerchant.signedInRetailer()
        val order = StandInMerchant.post("standin/card-orders", """{"mobile":"$mobile","quantity":"5","amount":"500"}""")
            .getJSONObject("data").getString("orderNumber")

        val activity = debitCards()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        val history = activity.screen<DebitCardOrderHistoryFragment>()

        val rows = Screen.rowsWhen(history.findViewById<RecyclerView>(R.id.recyclerView)) { it.isNotEmpty() }
        assertTrue(rows.toString(), rows.single().contains(order))
        // the order's date as the row shows it
        assertTrue(rows.toString(), rows.single().contains("Order date " + java.time.LocalDate.now()
            .format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))))
        assertEquals("Inventory ordered in this Quarter : 5",
            history.findViewById<android.widget.TextView>(R.id.tv_order_history_header).text.toString())
    }

    /** A scroll to the list's end while offline loses no page: back online, the next scroll to the end loads it. */
    @Test
    fun orderHistoryPageMissedOfflineLoadsOnceOnline() {
        val mobile = StandInMerchant.signedInRetailer()
        val oldest = StandInMerchant.post("standin/card-orders", """{"mobile":"$mobile","quantity":"1","amount":"100"}""")
            .getJSONObject("data").getString("orderNumber")
        repeat(10) { StandInMerchant.post("standin/card-orders", """{"mobile":"$mobile","quantity":"1","amount":"100"}""") }

        val activity = debitCards()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        val list = activity.screen<DebitCardOrderHistoryFragment>().findViewById<RecyclerView>(R.id.recyclerView)
        Screen.rowsWhen(list) { it.isNotEmpty() }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.internet_connection) }

        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        list.scrollToPosition(0)
        Screen.rows(list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // the eleventh order, the oldest, is the second page's
        Screen.rowsWhen(list) { rows -> rows.any { it.contains(oldest) } }
    }

    @Test
    fun noOrdersShowsTheEmptyNotice() {
        StandInMerchant.signedInRetailer()

        val activity = debitCards()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        val history = activity.screen<DebitCardOrderHistoryFragment>()
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ShadowToast.getTextOfLatestToast() == "No records found"
        }

        assertTrue(Screen.rows(history.findViewById(R.id.recyclerView)).isEmpty())
        assertTrue(history.findViewById<View>(R.id.tv_dialog).isShown)
    }
}
