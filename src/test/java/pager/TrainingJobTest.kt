package pager

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.ui.TrainingWebViewFragment
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** The retailer's training (home key MT, APBActivity 22): training, certificates and FAQ pages, training first. */
@RunWith(RobolectricTestRunner::class)
class TrainingJobTest {

    @Test
    fun myTrainingOpensOnTheTrainingPage() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 22)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val training = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as TrainingFragment
        assertEquals(listOf("Training", "Certification", "FAQ"),
            (0 until training.tabLayout.tabCount).map { training.tabLayout.getTabAt(it)!!.text.toString() })
        val page = training.childFragmentManager.fragments.filterIsInstance<TrainingWebViewFragment>().first()
        assertEquals("https://portal.example/training/my-training/index.html",
            shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
