/*
 * Wraps one suspending call to the fragment's pager auto-scroll, using the stored pager and delay.
 */
package app.callbacks2

import androidx.viewpager.widget.ViewPager

import com.pridelor.merchant.feature.home.ui.HomeFragment

class HomePagerScrollLambda(
    val fragment: HomeFragment,
    val pager: ViewPager,
    val delayMillis: Long,
) {
    suspend operator fun invoke() {
        fragment.autoScrollPager(pager, delayMillis)
    }
}
