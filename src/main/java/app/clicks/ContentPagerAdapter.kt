/*
 * Supplies a ViewPager2 with count pages. Each page is a new CommissionHistoryFragment whose
 * arguments carry its page index under key_position and the resetOnSwitch flag under key_reset.
 */
package app.clicks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.earnings.CommissionHistoryFragment
import app.util.CommonUtils2

class ContentPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    @JvmField val count: Int,
    @JvmField val resetOnSwitch: Boolean
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * FragmentStateAdapter calls this whenever it needs a page, so position runs from 0 to count
     * minus 1.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = CommissionHistoryFragment()
        val bundle = CommonUtils2.bundleWithInt(
            "key_position", position
        )
        bundle.putBoolean(
            "key_reset", resetOnSwitch
        )
        fragment.setArguments(bundle)
        return fragment
    }

    override fun getItemCount(): Int {
        return count;
    }
}
