/*
 * Adapts a Glide load of a PictureDrawable, requested at 50 by 50, to one of three uses chosen by
 * kind. Kind 0 runs a callback and adds the picture as the checked state of a state list, kind 1
 * adds it as the unchecked state and sets the list as a menu item's icon, and any other kind shows
 * it in an ImageView. On failure, kind 0 still runs its callback, kind 2 shows the fallback
 * drawable and kind 1 leaves the icon as it was.
 */
package app.callbacks2

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MenuItem
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.functions.Function0

/**
 * Multi-purpose image target; [kind] selects how the loaded drawable is applied.
 */
class DrawableTarget(
    private val target: Any,
    private val drawable: Drawable?,
    private val kind: Int
) : SimpleTarget<PictureDrawable>(50, 50) {

    /**
     * Fixes kind to 1, so target must be the menu item and drawable the state list.
     */
    constructor(drawable: StateListDrawable, menuItem: MenuItem) : this(menuItem, drawable, 1)

    override fun onResourceReady(resource: PictureDrawable, transition: Transition<in PictureDrawable>?) {
        applyResource(resource)
    }

    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            2 -> (target as ImageView).setImageDrawable(drawable)
        }
    }

    fun applyResource(resource: PictureDrawable) {
        when (kind) {
            0 -> {
                (target as Function0<*>).invoke()
                (drawable as android.graphics.drawable.StateListDrawable).addState(intArrayOf(android.R.attr.state_checked), resource)
            }
            1 -> {
                (drawable as android.graphics.drawable.StateListDrawable).addState(intArrayOf(-android.R.attr.state_checked), resource)
                (target as MenuItem).setIcon(drawable)
            }
            else -> {
                (target as ImageView).setImageDrawable(resource)
            }
        }
    }
}
