/*
 * Runs the pager auto-scroll only while the fragment is resumed, starting it afresh each time the
 * fragment resumes.
 */
package app.callbacks2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager

import com.pridelor.merchant.feature.home.ui.HomeFragment

class HomePagerLifecycleLambda(
    val fragment: HomeFragment,
    val pager: ViewPager,
    val delayMillis: Long,
) {
    suspend operator fun invoke() {
        // Suspends until the lifecycle is destroyed, and dropping below RESUMED cancels the
        // running scroll block.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            HomePagerScrollLambda(fragment, pager, delayMillis).invoke()
        }
    }
}
