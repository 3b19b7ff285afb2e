/*
 * Counts each call in a shared counter and counts down the fragment's latch once the count equals
 * bannerItems size; a null bannerItems never matches.
 */
package app.callbacks2

import com.pridelor.merchant.feature.home.ui.HomeFragment
import kotlin.jvm.internal.Ref

class LargeListLatchLambda(
    val counter: Ref.IntRef,
    val fragment: HomeFragment
): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (++counter.element == fragment.bannerItems?.size) {
            fragment.latch?.countDown()
        }
    }
}
