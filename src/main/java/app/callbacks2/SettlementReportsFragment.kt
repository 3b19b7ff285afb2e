/*
 * Shows a tabbed pager whose adapter, tab titles and tab-selection reporting are picked by the
 * "whichAdapter" argument, plus a button that opens the settlement history screen. onCreateView
 * looks up the button, tab strip and pager, fails fast if any is missing, and wraps them in a
 * MultiStateBinding kept in a field. onViewCreated and setupPager then reach the views only
 * through that field, so they depend on onCreateView having run first. onDestroyView clears the
 * field. The history button launches its screen only when the host activity's caller passes a
 * package check.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.AppHelpers
import app.binding.MultiStateBinding
import app.merchant.transaction.TransactionPagerAdapter
import app.pager.TabPagerAdapter
import app.report.ui.ReportPagerAdapter
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.settlement.history.ui.SettlementHistoryActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The fragment is its own click listener, so onClick must tell views apart by id.
 */
class SettlementReportsFragment : BaseUpdateFragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    var binding: MultiStateBinding? = null
    override fun onClick(v: View?) {
        // Clicks from any other view are ignored.
        if (v?.id == R.id.settlement_history_btn) {
            val intent = Intent(requireContext(), SettlementHistoryActivity::class.java)
            val activity = requireActivity()
            // Android reports a calling package only when the host activity was started for a
            // result, so a plain start gives null here.
            val callingPackage = activity.callingPackage
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            // Opened directly (no caller) or by one of the allowed apps
            val isCallingPackageValid = callingPackage == null || callingPackage in allowedPackages
            // When the check fails, the click does nothing and shows no message.
            if (isCallingPackageValid) {
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
        // Each lookup throws with the resource entry name, such as "…:id/settlement_history_btn",
        // when the layout lacks that id, so a layout change surfaces at inflation rather than
        // later as a failed cast.
        val btnHistory =
            ViewBindings.findChildViewById<Button>(rootView, R.id.settlement_history_btn) ?: run {
                val missingId = R.id.settlement_history_btn
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tabs) ?: run {
            val missingId = R.id.tabs
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager) ?: run {
            val missingId = R.id.view_pager
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Later code casts bodyView to Button, footerView to ViewPager2 and labelView to
        // TabLayout, so this argument order must stay matched to those casts.
        val binding2 = MultiStateBinding(
            rootView as ConstraintLayout,
            btnHistory as Any,
            viewPager,
            tabLayout,
            27
        )
        binding = binding2
        return binding2.constraintLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key gives -1 and missing arguments give null; neither matches a branch, so no
        // adapter is attached and the pager stays empty, while the history button stays visible
        // and still gets its listener.
        val which = arguments?.getInt("whichAdapter", -1)
        // Each branch assigns this once; it is only passed on to setupPager.
        val days: Array<String>

        when (which) {
            1 -> {
                (binding!!.bodyView as Button).visibility = View.INVISIBLE
                val adapter = TabPagerAdapter(childFragmentManager, lifecycle)
                days = resources.getStringArray(R.array.settlements_days)
                setupPager(adapter, days)
                // The array is read again here so the listener can compare tab labels against it.
                val settlements_days = resources.getStringArray(R.array.settlements_days)
                (binding!!.labelView as TabLayout).addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val text = tab?.text
                        // The tab at index 0 sends nothing. A label matching none of entries 1 and
                        // 2 reaches index 3, so this array needs at least four entries.
                        if (text == settlements_days[1]) {
                            val bundle = AppHelpers.createBundle(
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_YEST", "eventType",
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_YEST", "eventName"
                            )
                            // The pattern turns spaces and hyphens into underscores; this constant
                            // has neither, so eventName equals it unchanged.
                            val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_SETTLEMENT_YEST", "_")
                            // Each event bundle gets a fixed version_name entry next to the type
                            // and name fields.
                            bundle.putString("version_name", "25.9.36")
                            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        } else if (text == settlements_days[2]) {
                            val bundle = AppHelpers.createBundle(
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_MONTH", "eventType",
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_MONTH", "eventName"
                            )
                            val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_SETTLEMENT_MONTH", "_")
                            bundle.putString("version_name", "25.9.36")
                            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        } else if (text == settlements_days[3]) {
                            val bundle = AppHelpers.createBundle(
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_CUSTOM", "eventType",
                                "C_HOME_BOTTOM_NAV_SETTLEMENT_CUSTOM", "eventName"
                            )
                            val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_SETTLEMENT_CUSTOM", "_")
                            bundle.putString("version_name", "25.9.36")
                            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        }
                    }

                    // Reselecting the current tab sends no event, and neither does leaving a tab.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
            }

            // Unlike the other two branches, this one adds no tab-selection listener, so switching
            // tabs reports nothing.
            2 -> {
                (binding!!.bodyView as Button).visibility = View.INVISIBLE
                val adapter = TransactionPagerAdapter(childFragmentManager, lifecycle)
                days = resources.getStringArray(R.array.sales_days)
                setupPager(adapter, days)
            }

            3 -> {
                (binding!!.bodyView as Button).visibility = View.INVISIBLE
                // True only when "keyFilter" is present and true; an absent key counts as false.
                val fromParent =
                    arguments?.containsKey("keyFilter") == true && arguments?.getBoolean(
                        "keyFilter"
                    ) == true
                // "ALL" is used only when the key is absent; a key stored with a null value passes
                // null to the adapter.
                val filterTxnType =
                    if (arguments?.containsKey("filterTxnType") == true) arguments?.getString(
                        "filterTxnType"
                    ) else "ALL"
                val adapter = ReportPagerAdapter(
                    childFragmentManager, fromParent, filterTxnType, lifecycle
                )
                days = resources.getStringArray(R.array.reports_title)
                setupPager(adapter, days)
                val reports_title = resources.getStringArray(R.array.reports_title)
                (binding!!.labelView as TabLayout).addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Only the first two titles send events; any further tab is silent.
                        if (tab?.text == reports_title[0]) {
                            val bundle = AppHelpers.createBundle(
                                "C_DASHBOARD_BUSINESS", "eventType", "C_DASHBOARD_BUSINESS", "eventName"
                            )
                            val eventName = Regex("[ -]").replace("C_DASHBOARD_BUSINESS", "_")
                            bundle.putString("version_name", "25.9.36")
                            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        } else if (tab?.text == reports_title[1]) {
                            val bundle = AppHelpers.createBundle(
                                "C_DASHBOARD_RECHARGE", "eventType", "C_DASHBOARD_RECHARGE", "eventName"
                            )
                            val eventName = Regex("[ -]").replace("C_DASHBOARD_RECHARGE", "_")
                            bundle.putString("version_name", "25.9.36")
                            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}

                })
            }
        }

        (binding!!.bodyView as Button).setOnClickListener(this)
        (binding!!.footerView as ViewPager2).offscreenPageLimit = 3
    }

    /**
     * The adapter is set before attach, because TabLayoutMediator.attach throws if the ViewPager2
     * has no adapter. The mediator then builds one tab per adapter page, and the title array goes
     * to the HomeCallbacks strategy.
     */
    fun setupPager(adapter: FragmentStateAdapter, days: Array<String>) {
        (binding!!.footerView as ViewPager2).adapter = adapter
        TabLayoutMediator(
            binding!!.labelView as TabLayout, binding!!.footerView as ViewPager2, HomeCallbacks(
                days, 1
            )
        ).attach()
    }

}
