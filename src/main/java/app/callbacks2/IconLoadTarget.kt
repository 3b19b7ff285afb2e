/*
 * Glide target that sets one loaded picture as a menu item's icon and counts each finished load in
 * a counter shared with the other items' targets. Once the count reaches the size of items, it
 * counts down the activity's startup latch.
 */
package app.callbacks2

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.MenuItem
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class IconLoadTarget(
    size: Ref.IntRef,
    private val menuItemRef: Ref.ObjectRef<MenuItem?>,
    private val loadCount: Ref.IntRef,
    private val items: List<*>,
    private val activity: HomeActivity
) : SimpleTarget<PictureDrawable>(size.element, size.element) {
    override fun onResourceReady(resource: PictureDrawable, transition: Transition<in PictureDrawable>?) {
        menuItemRef.element?.icon = resource
        if (++loadCount.element >= items.size) {
            activity.startupLatch.countDown()
        }
    }
    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
        // Failures count as finished loads too, so the latch is released even when some icons
        // fail.
        if (++loadCount.element >= items.size) {
            activity.startupLatch.countDown()
        }
    }
}
