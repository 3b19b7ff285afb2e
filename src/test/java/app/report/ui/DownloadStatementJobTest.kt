package app.report.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridelor.merchant.R
import com.pridelor.merchant.service.DownloadReportService
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.StandInMerchant

/** On the reports, the merchant asks for last month's statement behind the MPIN; its download starts. */
@RunWith(RobolectricTestRunner::class)
class DownloadStatementJobTest {

    @Test
    fun theStatementDownloadStartsAfterTheMpin() {
        StandInMerchant.signIn()
        // Remote Config (Firebase's, not rebuilt here): the statement periods offered
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("soaReportDownloadOptions" to
            """{"soaOptionList":[{"id":1,"label":"Last month","category":"month","categoryValue":1}]}"""))
        StandInMerchant.waitFor { config.isComplete }
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "reports").putExtra("whichAdapter", 3)).setup().get()
        fun report() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TxnReportHistoryFragment>().firstOrNull()
        StandInMerchant.waitFor { report()?.reportOptions?.isNotEmpty() == true }

        report()!!.binding!!.tvDownload.performClick()
        report()!!.downloadDialog!!.findViewById<View>(R.id.btn_download)!!.performClick()
        val mpin = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(mpin.intent, Activity.RESULT_OK,
            Intent().putExtra("soaValue", "2580").putExtra("whichFlow", "soaMpin"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var download: Intent? = null
        StandInMerchant.waitFor {
            download = download ?: generateSequence { app.nextStartedService }
                .firstOrNull { it.component?.className == DownloadReportService::class.java.name }
            download != null
        }

        assertEquals(report()!!.optionStartDate, download!!.getStringExtra("mDownloadReportStartDate"))
        assertNotNull(download!!.getStringExtra("referenceNumber"))
    }

    /** An amount that is no number (a lone decimal point) is refused with a message, not a crash. */
    @Test
    fun anAmountFilterThatIsNoNumberIsRefused() {
        StandInMerchant.signIn()
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "reports").putExtra("whichAdapter", 3)).setup().get()
        val report = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TxnReportHistoryFragment>().first()

        report.binding!!.imgFilter.performClick()
        report.filterDialog!!.findViewById<EditText>(R.id.et_amount)!!.setText(".")
        report.filterDialog!!.findViewById<View>(R.id.btn_filter_apply)!!.performClick()

        assertEquals(activity.getString(R.string.valid_amount_error), ShadowToast.getTextOfLatestToast())
    }
}
