package com.garnerex.retailer.feature.reports.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reports.CommissionReportFragment
import app.reports.CommissionReportListFragment
import com.pridelor.merchant.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandInMerchant.signedInRetailer

/** The retailer's reports (home key CR): a report type and a date range picked, Proceed opens that report. */
@RunWith(RobolectricTestRunner::class)
class RetailerReportsJobTest {
    private lateinit var activity: ReportsActivity

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.frag_container_reports)

    @Before
    fun start() {
        signedInRetailer()
        activity = Robolectric.buildActivity(ReportsActivity::class.java).setup().get()
    }

    /** Opens the form field's list (a bottom sheet) and taps the view tap picks in its first row. */
    private fun pickFirst(field: Int, list: Int, tap: (View) -> View) {
        (shown() as CommissionReportFragment).requireView().findViewById<View>(field).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
        tap(decor.findViewById<RecyclerView>(list).getChildAt(0)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCommissionReportOpensForTheRangePicked() {
        pickFirst(R.id.tvs_report_type, R.id.rv_report_type) { it.findViewById(R.id.tv_report) }
        pickFirst(R.id.tvs_date_range, R.id.rv_date_range) { it }
        (shown() as CommissionReportFragment).requireView().findViewById<View>(R.id.button_proceed).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val report = shown() as CommissionReportListFragment
        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        assertEquals(activity.getString(R.string.selected_date_range, today, today),
            report.requireView().findViewById<TextView>(R.id.tv_date_range).text.toString())
    }

    @Test
    fun proceedWithoutAReportTypeAsksForOne() {
        val form = shown() as CommissionReportFragment
        form.requireView().findViewById<View>(R.id.button_proceed).performClick()

        assertTrue(shown() is CommissionReportFragment)
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.tv_report_type_error).visibility)
    }
}
