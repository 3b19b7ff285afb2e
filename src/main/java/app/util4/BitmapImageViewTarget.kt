/*
 * Glide target that asks for a 50 by 50 pixel bitmap and puts the loaded bitmap straight into the
 * wrapped ImageView.
 */
package app.util4

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapImageViewTarget(val imageView: ImageView) : SimpleTarget<Bitmap>(50, 50) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
