/*
 * Supplies four ViewPager2 pages, creating for positions 0 to 3 the fragment that
 * SharedCallbacks.newSalesFragment returns for that same index.
 */
package app.merchant.transaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dispatch3.SalesReportFragment
import app.network5.SharedCallbacks

class TransactionPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return SharedCallbacks.newSalesFragment(0)
            }

            1 -> {
                return SharedCallbacks.newSalesFragment(1)
            }

            2 -> {
                return SharedCallbacks.newSalesFragment(2)
            }

            3 -> {
                return SharedCallbacks.newSalesFragment(3)
            }
        }
        // Fallback for any other position; with getItemCount at 4 the pager does not request one.
        return SalesReportFragment()
    }

    override fun getItemCount(): Int {
        // Must stay in step with the when cases in createFragment.
        return 4
    }
}
