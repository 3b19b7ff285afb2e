package pager

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import app.event.SubmitAnswersEvent
import app.ui.TrainingWebViewFragment
import com.garnerex.retailer.feature.training.dto.`SubmitHtmlAnswersResponseDto$DataDTO` as SubmitHtmlAnswersDataDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.util.MainThreadHolder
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

    @Test
    fun passedAnswersShowTheTrainingResultWithTheScore() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 22)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // the portal's reply to the answers, posted on the bus as the submission's callback posts it
        val reply: CommonResponseDTO<SubmitHtmlAnswersDataDTO> = Gson().fromJson(
            """{"meta":{"code":"000","status":0},"data":{"score":"80","trainingFlag":"Y"}}""",
            object : TypeToken<CommonResponseDTO<SubmitHtmlAnswersDataDTO>>() {}.type)
        MainThreadHolder.postEvent(SubmitAnswersEvent(APBCommonResponse<SubmitHtmlAnswersDataDTO>(reply)))
        shadowOf(Looper.getMainLooper()).idle()

        val result = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as FragmentResult
        assertEquals("Score 80%", result.requireView().findViewById<TextView>(R.id.tv_result_line2).text.toString())
    }
}
