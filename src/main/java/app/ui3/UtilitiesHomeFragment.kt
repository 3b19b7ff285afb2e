/*
 * Shows electricity, gas and water bill-pay forms as three ViewPager tabs and loads biller lists
 * for the gas and water tabs when they are selected. onCreateView builds the pages, sets the
 * lateinit fields and registers with the main-thread consumer, which onDestroyView undoes. On
 * selection, a biller list saved in preferences on the same day of the year is parsed and posted
 * as an event. If it is stale, missing or unparsable, the tab fragment is asked to request it.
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
import app.bill.fields.UtilityFieldsFragment
import app.bill.fields.GasUtilityFieldsFragment
import app.bill.fields.WaterUtilityFieldsFragment
import app.ui2.TabPagerAdapter
import app.util.CommonUtils2
import com.zalmevex.apblib.utility.event.FetchWaterBillEvent
import com.zalmevex.apblib.utility.event.RetFetchBillNationalEvent
import com.zalmevex.apblib.utility.response.RetFetchBillNationalResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import java.util.Calendar

class UtilitiesHomeFragment: Fragment(), ViewPager.OnPageChangeListener {

    /**
     * These fields are set only in onCreateView, and onPageSelected reads pagerAdapter, so it
     * relies on the view having been created first.
     */
    lateinit var rootView: View
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TabPagerAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //prevent Screen Shots
        val w = requireActivity().window
        // The secure flag is set on the whole activity window, not just this fragment, and nothing
        // here clears it.
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.frag_utilities_home, container, false)
        // The unregister in onDestroyView balances this call for each view created.
        MainThreadHolder.mainThreadConsumer.register(this)
        val tondoFont: Typeface = AppUtil.getTondoBoldFont(context)

        val tv_utility_head = rootView.findViewById<TextView>(R.id.tv_frag_utility_title)
        tv_utility_head.setText("Utilities Bill Pay")
        tv_utility_head.setTypeface(tondoFont)

        // Each page receives its tab name under the key utility_tab; only the electricity bundle
        // is built through the helper.
        val xer =
            CommonUtils2.bundleWithString("utility_tab", "ELECTRICITY")

        val electricity = UtilityFieldsFragment()
        electricity.arguments = xer

        val gas = GasUtilityFieldsFragment()
        val args2 = Bundle()
        args2.putString("utility_tab", "GAS")
        gas.arguments = args2

        val water = WaterUtilityFieldsFragment()
        val args3 = Bundle()
        args3.putString("utility_tab", "WATER")
        water.arguments = args3

        tabLayout = rootView.findViewById(R.id.tablayout_utilities)
        viewPager = rootView.findViewById(R.id.viewpager_utility)

        pagerAdapter = TabPagerAdapter(childFragmentManager)

        // Tabs and pages are added in the same order, so indices 0, 1 and 2 are electricity, gas
        // and water, which onPageSelected depends on.
        tabLayout.addTab(tabLayout.newTab().setText("ELECTRICITY"))
        pagerAdapter.addPage(electricity, "ELECTRICITY")

        tabLayout.addTab(tabLayout.newTab().setText("GAS"))
        pagerAdapter.addPage(gas, "GAS")

        tabLayout.addTab(tabLayout.newTab().setText("WATER"))
        pagerAdapter.addPage(water, "WATER")



        viewPager.adapter = pagerAdapter
        // With three pages, a limit of 2 keeps every page within range from any position, so the
        // gas and water fragments stay created across swipes.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(this)

        // setupWithViewPager rebuilds the tabs from the adapter, replacing the ones added by hand
        // above.
        tabLayout.setupWithViewPager(viewPager)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Scroll callbacks are required by the listener interface and do nothing here.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {

        // Position 0, electricity, loads nothing on selection, and the type checks skip the work
        // if a page is not the expected fragment.
        if (position == 1) {
            val fragment = pagerAdapter.getItem(position)
            if (fragment is GasUtilityFieldsFragment) {
                val gasFragment = fragment as GasUtilityFieldsFragment?
                if (gasFragment!!.billerList == null || gasFragment!!.billerList!!
                        .size == 0
                ) {
                    // billers are cached for one day
                    val catchedDate = AppUtils2.getIntPreference(
                        -1,
                        "catchedNationalBillerDAte"
                    )
                    // This is reached only when the gas list is null or empty. The saved date
                    // defaults to -1, which never equals a day of the year (1 to 366), so a first
                    // run always fetches. For example, saved 45 and today 45 reuses the cache,
                    // while saved 44 fetches.
                    val calendar = Calendar.getInstance()
                    val today = calendar[Calendar.DAY_OF_YEAR]
                    // Only the day of the year is compared, so a list saved on the same day number
                    // a year earlier also counts as fresh.
                    if (catchedDate != today) {
                        gasFragment.submitRetBillRequest(
                        )
                    } else {
                        val s =
                            AppUtils2.getStringPreference(
                                "nationalBillersCatched",
                                ""
                            )
                        if (s != null && s.isNotEmpty()) {
                            try {
                                // A JSONException from malformed data, or any exception from
                                // building or posting the event, falls back to a request.
                                val responseJSON = JSONObject(s)
                                val event = RetFetchBillNationalEvent(
                                    RetFetchBillNationalResponse(
                                        responseJSON,
                                        1005
                                    )
                                )
                                // The cached JSON is posted on the main-thread consumer as a gas
                                // biller event in place of a request.
                                MainThreadHolder.mainThreadConsumer.post(event)
                            } catch (ignored: Exception) {
                                gasFragment.submitRetBillRequest(
                                )
                            }
                        } else {
                            gasFragment.submitRetBillRequest(
                            )
                        }
                    }
                }
            }
        } else if (position == 2) {
            val fragment = pagerAdapter.getItem(position)
            if (fragment is WaterUtilityFieldsFragment) {
                // Unlike gas, the water tab does not check whether its list is already loaded, so
                // every selection goes through the cache or a request. It uses its own date and
                // payload keys.
                val fragment3 = fragment as WaterUtilityFieldsFragment?
                // billers are cached for one day
                val catchedDate = AppUtils2.getIntPreference(
                    -1,
                    "cachedNationalBillerWaterDate"
                )
                val calendar = Calendar.getInstance()
                val today = calendar[Calendar.DAY_OF_YEAR]
                if (catchedDate != today) {
                    fragment3!!.requestRetailerBill()
                } else {
                    val waterBillResponse =
                        AppUtils2.getStringPreference(
                            "nationalWaterBillersCached",
                            ""
                        )
                    // A null or empty stored string falls back to a request, as does a parse
                    // failure in the catch below.
                    if (waterBillResponse != null && !waterBillResponse.isEmpty()) {
                        try {
                            val responseJSON = JSONObject(waterBillResponse)
                            val event =
                                FetchWaterBillEvent(RetFetchBillNationalResponse(responseJSON, 1008))
                            MainThreadHolder.mainThreadConsumer.post(event)
                        } catch (ignored: Exception) {
                            fragment3!!.requestRetailerBill()
                        }
                    } else {
                        fragment3!!.requestRetailerBill()
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()
    }
}
