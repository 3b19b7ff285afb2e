/*
 * Builds a three-tab screen (Training, Certification and FAQ) on a ViewPager whose pages are two
 * web-view fragments and a CertificateFragment. Each tab is added to the TabLayout, and its page
 * to the adapter, in the same order. setupWithViewPager then ties the two together and rebuilds
 * the tabs from the adapter. The two web pages differ only in their training_url argument and
 * carry the same whichFragmentToLoad value. Like CertificateFragment, this fragment sets
 * FLAG_SECURE on the host window when it is created.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import app.ui.TrainingWebViewFragment
import app.ui2.TabPagerAdapter
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout

class TrainingFragment : BaseEventFragment() {
    lateinit var rootView: View
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TabPagerAdapter

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.TRAINING
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_my_training, null)
        AppUtils2.getTondoBoldFont(context)

        viewPager = rootView.findViewById(R.id.view_pager_my_training)
        tabLayout = rootView.findViewById(R.id.tablayout_my_training)
        // childFragmentManager makes the pages children of this fragment, so their lifecycle
        // follows this fragment rather than the activity.
        pagerAdapter = TabPagerAdapter(childFragmentManager)

        tabLayout.addTab(tabLayout.newTab().setText("Training"))
        val context = ApblApplication.appContext
        val trainingWebViewFragment = TrainingWebViewFragment()
        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad",
            22
        )
        bundle.putString(
            "training_url",
            "https://portal.example/training/my-training/index.html"
        )
        trainingWebViewFragment.arguments = bundle
        // The title given to addPage repeats the tab text, so the tabs keep the same labels after
        // setupWithViewPager rebuilds them.
        pagerAdapter.addPage(trainingWebViewFragment, "Training")

        tabLayout.addTab(tabLayout.newTab().setText("Certification"))
        val certificateFragment = CertificateFragment()
        pagerAdapter.addPage(certificateFragment, "Certification")

        tabLayout.addTab(tabLayout.newTab().setText("FAQ"))
        val trainingWebViewFragment2 = TrainingWebViewFragment()
        val bundle2 = Bundle()
        bundle2.putInt("whichFragmentToLoad",
            22
        )
        bundle2.putString(
            "training_url",
            "https://portal.example/training/faq/index.html"
        )
        trainingWebViewFragment2.arguments = bundle2
        pagerAdapter.addPage(trainingWebViewFragment2, "FAQ")

        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener())
        // This is called after viewPager.adapter is set, so the TabLayout can read the pages when
        // it links to the pager.
        tabLayout.setupWithViewPager(viewPager)
        // This runs on every onCreateView, so the event is logged again each time the view is
        // recreated.
        trackDeepLinkEvent("MT", FirebaseEventType.DEEPLINK_MYTRAINING.toString())

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
