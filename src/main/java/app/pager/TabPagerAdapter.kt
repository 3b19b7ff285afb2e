/*
 * Supplies ViewPager2 with four settlement pages, each created by
 * SharedCallbacks.newSettlementFragment with its page index.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.network5.SharedCallbacks
import app.settlement.ui.SettlementFragment

class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 4

    /**
     * ViewPager2 asks only for positions below getItemCount, which are 0 to 3, and each has its
     * own branch.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SharedCallbacks.newSettlementFragment(0)
        1 -> SharedCallbacks.newSettlementFragment(1)
        2 -> SharedCallbacks.newSettlementFragment(2)
        3 -> SharedCallbacks.newSettlementFragment(3)
        else -> SettlementFragment()
    }
}
