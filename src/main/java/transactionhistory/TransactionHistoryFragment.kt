/*
 * Shows transaction history as tabbed pages in a ViewPager backed by TransactionPagerAdapter.
 * Arguments decide setup: oldUI marks the window secure, and IS_COMING_FROM_HOME skips tab
 * creation here. While its view exists, the fragment stays registered with the main-thread bus. A
 * performance trace starts in onCreateView and stops in onViewCreated. Translations are applied at
 * once if ready, or later through a listener.
 */
package transactionhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout
import app.dispatch.TranslationManager
import app.request2.ActivityFragmentCallback

/*
 * Hosts the transaction history tabs.
 */
class TransactionHistoryFragment : BaseEventFragment() {

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var pagerAdapter: TransactionPagerAdapter
    var isOldUi: Boolean = false
    /**
     * Keeps setupTabs from adding tabs twice for one view; onDestroyView resets it so a recreated
     * view builds its tabs again.
     */
    var isTabsSetup = false
    lateinit var rootView: View

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isOldUi = it.getBoolean("oldUI", false)
        }
        if (isOldUi) {
            // The secure flag goes on the hosting activity's window, so it covers everything that
            // activity shows, not just this fragment.
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.frag_my_info, null)
        // Paired with the unregister in onDestroyView, so the bus holds this fragment only while
        // its view exists.
        MainThreadHolder.bus.register(this)
        PerformanceTracker.instance.startTrace("transaction_history_loading")
        val tondoRegularTypeFace = AppUtil.getTondoBoldFont(context)
        val textView =
            rootView.findViewById<View>(R.id.tv_frag_my_info_title) as TextView
        textView.typeface = tondoRegularTypeFace
        textView.text = "Transaction History"
        viewPager =
            rootView.findViewById<View>(R.id.view_pager_my_info) as ViewPager
        tabLayout =
            rootView.findViewById<View>(R.id.tablayout_my_info) as TabLayout
        viewPager.isSaveEnabled = false

        // With no arguments this is null, and null == false is false, so tabs are not built here;
        // arguments without the key give false, and tabs are built now.
        val isComingFromHome = arguments?.getBoolean("IS_COMING_FROM_HOME", false)
        if (isComingFromHome == false)
            setupTabs()
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
        isTabsSetup = false

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PerformanceTracker.instance.stopTrace("transaction_history_loading")
        val activity: FragmentActivity = requireActivity()
        // Apply translations now if they are ready, otherwise once they are
        if (TranslationManager.initialized) {
            TranslationManager.attachToFragment(activity, this)
        } else {
            TranslationManager.addListener(ActivityFragmentCallback(activity, this))
        }
    }

    fun setupTabs() {
        if (!isTabsSetup) {
            pagerAdapter = TransactionPagerAdapter(childFragmentManager)
            tabLayout.addTab(tabLayout.newTab().setText("Remittance"))
            tabLayout.addTab(tabLayout.newTab().setText("Utility"))
            tabLayout.addTab(tabLayout.newTab().setText("Recharges"))
            tabLayout.addTab(tabLayout.newTab().setText("Insurance"))
            tabLayout.addTab(tabLayout.newTab().setText("Pension"))
            tabLayout.addTab(tabLayout.newTab().setText("Cash Drop and Pickup"))
            viewPager.adapter = pagerAdapter
            // setupWithViewPager rebuilds the tab list from pagerAdapter's page titles and keeps
            // tab and page selection in sync.
            tabLayout.setupWithViewPager(viewPager)
            isTabsSetup = true
        }
    }
}
