/*
 * Hosts the recharge screen as a tab strip bound to a ViewPager. When a DTH page is selected, it
 * fills that page with biller data, either from a copy cached on the same day of the year or by
 * asking the page to fetch again. onCreateView builds the adapter and tabs and registers with the
 * event bus. onPageSelected posts cached data on that bus as a DthBillerEvent.
 */
package app.ui3

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout
import app.apb.response.DthBillerParser
import app.recharge.RechargeDthFragment
import app.recharge.RechargeMobileFragment
import app.recharge.events.DthBillerEvent
import app.ui2.TabPagerAdapter
import java.util.Calendar
import org.json.JSONObject

class RechargesFragment : Fragment(), ViewPager.OnPageChangeListener {

    lateinit var pagerAdapter: TabPagerAdapter
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var rootView: View
    lateinit var featureStatusGroup: View
    lateinit var rechargeGroup: View
    lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_recharges_home, null)
        // Registered here and unregistered in onDestroyView, so it only receives events while its
        // views exist.
        MainThreadHolder.mainThreadConsumer.register(this)

        val tondo_bold: Typeface = AppUtil.getTondoBoldFont(context)
        (rootView.findViewById<View>(R.id.tv_frag_recharges_title) as TextView).setTypeface(
            tondo_bold
        )
        (rootView.findViewById<View>(R.id.tv_frag_recharges_title) as TextView).setText(
            "Recharges"
        )
        tabLayout = rootView.findViewById<View>(R.id.tablayout_recharges) as TabLayout
        viewPager = rootView.findViewById<View>(R.id.viewpager_recharges) as ViewPager
        statusText =
            rootView.findViewById<View>(R.id.tv_rechargeFeatureStatus) as TextView
        rechargeGroup = rootView.findViewById<View>(R.id.recharge_layout_group)
        featureStatusGroup = rootView.findViewById<View>(R.id.feature_status_group)

        // Uses the child fragment manager, so this fragment owns the pages and they are removed
        // with it.
        pagerAdapter = TabPagerAdapter(getChildFragmentManager())

        // setupWithViewPager below rebuilds the tabs from the adapter's titles, so the adapter's
        // "Mobile" title decides what the tab shows.
        tabLayout.addTab(tabLayout.newTab().setText("Mobile"))
        pagerAdapter.addPage(RechargeMobileFragment(), "Mobile")

        viewPager.setAdapter(pagerAdapter)
        tabLayout.setupWithViewPager(viewPager)
        // This fragment listens for page changes so it can load DTH data when that page is
        // selected.
        viewPager.addOnPageChangeListener(this)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Acts only for a RechargeDthFragment whose billerResponse is still null. Once the page holds
     * a response, selecting it does nothing.
     */
    override fun onPageSelected(position: Int) {
        val fragment = pagerAdapter.getItem(position)
        if (fragment is RechargeDthFragment && fragment.billerResponse == null) {
            // The sync marker is a day-of-year number, or -1 when none was saved. For example, a
            // cache saved on day 45 is used only while today is day 45. On day 46 the page fetches
            // again.
            val dthDataSyncDate = AppUtils2.getIntPreference(-1,
                    "rechargeDTHBillerdata")
            val currentDate: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            if (dthDataSyncDate != currentDate) {
                fragment.fetchBill()
            } else {
                // A missing or empty cache falls back to fetchBill, and so does any exception
                // while parsing the JSON or building the parser.
                val strJson = AppUtils2.getPreference("rechargeDTHBiller", "")
                if (strJson != null && !strJson.isEmpty()) {
                    try {
                        val jobj = JSONObject(strJson)
                        // Cached data goes out as an event on the bus rather than being set on the
                        // fragment directly, so the page receives it through whatever subscribers
                        // are registered.
                        MainThreadHolder.mainThreadConsumer.post(
                            DthBillerEvent(DthBillerParser(jobj)))
                    } catch (e: Exception) {
                        fragment.fetchBill()
                    }
                } else {
                    fragment.fetchBill()
                }
            }
        }
    }

    /**
     * The two remaining interface methods are required by OnPageChangeListener and intentionally
     * do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
