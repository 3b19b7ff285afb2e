package app.transaction.download

import androidx.viewpager2.widget.ViewPager2
import com.garnerex.retailer.feature.myearnings.CommissionHistoryPagerActivity

/**
 * Keeps the commission history's page indicators on the page the pager shows; currentPage is
 * one-based.
 */
class PageChangeListener(val activity: CommissionHistoryPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position + 1
        activity.updatePageIndicators()
    }
}
