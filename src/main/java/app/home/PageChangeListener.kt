package app.home

import app.ui.account.AccountFragment
import androidx.viewpager2.widget.ViewPager2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.earnings.MyEarningsFragment
import app.sectiondetails.SectionDetailsRequest
import transactionhistory.TransactionHistoryFragment
import app.ui3.MitraHomePageFragment

/** Keeps the bottom navigation in step with the pager and refreshes the shown tab. */
class PageChangeListener(
    val host: MitraHomeFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // 1. Sync BottomNavigationView selection.
        val bottomNav = host.binding!!.toolbar as BottomNavigationView
        val menu = bottomNav.menu
        // The position indexes the menu directly, so pages and menu items must match in order and
        // count. A position past the menu throws.
        val selectedItem = menu.getItem(position)
        selectedItem.isChecked = true

        // 2. Resolve the currently-visible fragment by its ViewPager2 tag.
        val tag = "f${(host.binding!!.tvToolbarTitle as ViewPager2).currentItem}"
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so item 2 is found as
        // "f2". The lookup may return null or another fragment, hence each type check below.
        val current = host.childFragmentManager.findFragmentByTag(tag)

        // 3. Branch on the now-selected menu item id.
        when (selectedItem.itemId) {
            R.id.tab_earnings -> {
                if (current is MyEarningsFragment) current.observeEarnings(true)
            }
            R.id.tab_history -> {
                if (current is TransactionHistoryFragment) current.setupTabs()
            }
            R.id.tab_home -> {
                if (current is MitraHomePageFragment) {
                    // Restarting the timer makes screen time count from this selection.
                    current.screenTimeTracker?.startTime = System.currentTimeMillis()
                }
            }
            R.id.tab_account -> {
                if (current is AccountFragment) {
                    current.screenTimeSpentUtil.startTime = System.currentTimeMillis()
                    // profileLoaded is set right after submitting, not when the request completes.
                    // This makes the account request run once per fragment instance.
                    if (!current.profileLoaded) {
                        DialogUtil.showProgress(current.requireContext())
                        ThreadPools.cpuBoundExecutor.submit(
                            SectionDetailsRequest("accountPage"),
                        )
                        current.profileLoaded = true
                    }
                }
            }
        }

        // 4. Mark the selected bottom-nav item as checked.
        selectedItem.isChecked = true
    }
}
