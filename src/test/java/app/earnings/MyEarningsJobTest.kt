package app.earnings

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.galvara.ErrorMessageFragment
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Screen
import testing.StandInMerchant

/**
 * The retailer's earnings (home key ME, APBActivity 1432): the last seven days, and the statement of account's
 * screen: a range without its to-date refused, and today's statement asked for and listed; the earnings report on the
 * common screen (CommonNavigationActivity, MY_EARNING_REPORT).
 */
@RunWith(RobolectricTestRunner::class)
class MyEarningsJobTest {

    @Test
    fun earningsShowTheLastWeekAndTheStatementOfAccount() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1432)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val earnings = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as MyEarningsFragment
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val weekAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -6) }
        assertEquals("${format.format(weekAgo.time)} to ${format.format(Calendar.getInstance().time)}",
            earnings.requireView().findViewById<TextView>(R.id.labelOverView).text.toString())

        earnings.requireView().findViewById<View>(R.id.cvSoa).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommonNavigationActivity::class.java.name, next.component!!.className)
        assertEquals(FragmentType.MY_EARNINGS_SOA, next.getSerializableExtra("destfrag"))

        val soa = Robolectric.buildActivity(CommonNavigationActivity::class.java, next).setup().get()
        val statement = soa.supportFragmentManager.findFragmentById(R.id.content_frame) as ErrorMessageFragment
        val view = statement.requireView()
        // today, from the date picker
        fun pick(field: Int) {
            view.findViewById<View>(field).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog hands the date on through the main looper
        }
        pick(R.id.tv_soa_from)
        // Submit before the to date is picked
        view.findViewById<View>(R.id.btn_soa_submit).performClick()
        assertEquals("Select a from date on or before the to date", ShadowToast.getTextOfLatestToast())
        // the statements asked for so far: none
        val list = view.findViewById<ListView>(R.id.lv_soa_downloads)
        assertEquals(0, list.adapter.count)
        // both days picked: today's statement is asked for, and listed when the screen refreshes 2 s on
        pick(R.id.tv_soa_to)
        view.findViewById<View>(R.id.btn_soa_submit).performClick()
        StandInMerchant.waitFor { statement.mGalvaRaViewModel.successData.value != null || statement.mGalvaRaViewModel.errorData.value != null }
        assertEquals(null, statement.mGalvaRaViewModel.errorData.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val today = format.format(Calendar.getInstance().time)
        assertEquals("Statement $today to $today", Screen.rowsWhen(list) { it.isNotEmpty() }.single().lines().first())
    }

    @Test
    fun theEarningsReportOpensOnTheCommonScreen() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(CommonNavigationActivity::class.java,
            Intent().putExtra("destfrag", FragmentType.MY_EARNING_REPORT)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val earnings = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as MyEarningsFragment
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val weekAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -6) }
        assertEquals("${format.format(weekAgo.time)} to ${format.format(Calendar.getInstance().time)}",
            earnings.requireView().findViewById<TextView>(R.id.labelOverView).text.toString())
    }

    @Test
    fun earningsShowTheLastWeekAgainWhenTheViewIsMadeAnew() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1432)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val earnings = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as MyEarningsFragment
        // its view destroyed and made anew, as on a return from the back stack
        activity.supportFragmentManager.beginTransaction().detach(earnings).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(earnings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val weekAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -6) }
        assertEquals("${format.format(weekAgo.time)} to ${format.format(Calendar.getInstance().time)}",
            earnings.requireView().findViewById<TextView>(R.id.labelOverView).text.toString())
    }
}
