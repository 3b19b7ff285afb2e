package home

import com.pridelor.merchant.feature.home.ui.HomeActivity
import kotlin.jvm.internal.Ref

/**
 * Counts one bottom bar icon as loaded; once every item of the bar has loaded, the home start-up
 * latch drops, as IconLoadTarget does for the drawer.
 */
class DispatchTaskRef(
    private val loadCount: Ref.IntRef,
    private val items: List<*>,
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        if (++loadCount.element >= items.size) {
            activity.startupLatch.countDown()
        }
    }
}
