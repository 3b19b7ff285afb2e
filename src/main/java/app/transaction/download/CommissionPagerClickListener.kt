/*
 * Routes clicks on the commission history screen to its activity, with the position fixed at
 * construction choosing the action. The actions are reloading with the current element count,
 * stepping the footer pager forward or back, or jumping to a page through one of four text views.
 * Both page steps read the pager's index back after moving, store it as a 1-based currentPage,
 * refresh the indicators and scroll the content to the top.
 */
package app.transaction.download

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.garnerex.retailer.feature.myearnings.CommissionHistoryPagerActivity

class CommissionPagerClickListener(val activity: CommissionHistoryPagerActivity, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (position) {
            0 -> {
                // Hands the activity's own elementCount back to it, so the reload uses whatever
                // count the activity currently holds.
                activity.reloadWithTotal(activity.elementCount, true)
            }
            1 -> {
                (activity.binding.footerView as ViewPager2).setCurrentItem((activity.binding.footerView as ViewPager2).currentItem + 1,
                        true)
                // Reads the index back after the move so currentPage matches where the pager
                // actually is, stored 1-based: going from item 0 to item 1 stores 2.
                activity.currentPage = (activity.binding.footerView as ViewPager2).currentItem + 1
                activity.updatePageIndicators()
                (activity.binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_UP)
            }
            2 -> {
                (activity.binding.footerView as ViewPager2).setCurrentItem((activity.binding.footerView as ViewPager2).currentItem - 1,
                        true)
                // The same 1-based rule applies after stepping back: moving from item 2 to item 1
                // stores 2.
                activity.currentPage = (activity.binding.footerView as ViewPager2).currentItem + 1
                activity.updatePageIndicators()
                (activity.binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_UP)
            }
            3 -> {
                // Positions 3 to 5 and the fallback differ only in which text view goes to
                // goToPage.
                activity.goToPage(activity.binding.detailText as TextView)
            }
            4 -> {
                activity.goToPage(activity.binding.actionText as TextView)
            }
            5 -> {
                activity.goToPage(activity.binding.subtitleText as TextView)
            }
            else -> {
                // Any position outside 0 to 5 lands here, and titleText is passed without a cast.
                activity.goToPage(activity.binding.titleText)
            }
        }
    }
}
