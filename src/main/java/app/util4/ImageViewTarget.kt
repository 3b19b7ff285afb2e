/*
 * Glide target at a fixed 50 by 50 size that shows a loaded image in an ImageView and reports to a
 * callback. The constructor used fixes the mode: passing the view first selects mode 0, which
 * expects a PictureDrawable, and passing the callback first selects mode 1, which expects a
 * Bitmap. A ready resource or a cleared load calls the callback with true in both modes.
 */
package app.util4

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import cashback.ui.CashbackMonthCallback

class ImageViewTarget private constructor(
    private val viewType: Int,
    private val callback: CashbackMonthCallback,
    private val view: ImageView
) : SimpleTarget<Any>(50, 50) {
    constructor(view: ImageView, callback: CashbackMonthCallback) : this(0, callback, view)
    constructor(callback: CashbackMonthCallback, view: ImageView) : this(1, callback, view)

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        when (viewType) {
            0 -> {
                // In mode 0 a resource that is not a PictureDrawable throws ClassCastException
                // here.
                val drawable = resource as PictureDrawable
                view.setImageDrawable(drawable)
                callback.invoke(true)
            }
            1 -> {
                val bitmap = resource as Bitmap
                // Mode 1 notifies the callback before the bitmap is set, the reverse of mode 0.
                callback.invoke(true)
                view.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Clearing also passes true, so the callback gets the same value for a load and a clear.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (viewType) {
            0 -> {
                callback.invoke(true)
            }
            1 -> {
                callback.invoke(true)
            }
        }
    }


}
