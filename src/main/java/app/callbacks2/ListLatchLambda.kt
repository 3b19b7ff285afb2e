/*
 * Counts each call in a shared counter and counts down the fragment's latch once the count equals
 * quickActionList size; a null list never matches.
 */
package app.callbacks2

import com.pridelor.merchant.feature.home.ui.HomeFragment
import kotlin.jvm.internal.Ref

class ListLatchLambda(
    val counter: Ref.IntRef,
    val fragment: HomeFragment
): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (++counter.element == fragment.quickActionList?.size) {
            fragment.latch?.countDown()
        }
    }
}
