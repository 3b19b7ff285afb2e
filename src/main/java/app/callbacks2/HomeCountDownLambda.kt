package app.callbacks2

import com.pridelor.merchant.feature.home.ui.HomeActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Releases the startup latch once every item of the list has reported back.
internal class HomeCountDownLambda(
    private val counter: Ref.IntRef,
    private val list: List<*>?,
    private val activity: HomeActivity
) :
    Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        counter.element++
        list?.let {
            // Equality lets the latch count down once, when the last item reports; a null list
            // never releases it.
            if (counter.element == list.size) {
                activity.startupLatch.countDown()
            }
        }
    }
}
