package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Small shared helpers: null-safe equality, and loading a remote image into a view with Glide. */
object ImageLoader {

    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean = a == b

    /** Shows [placeholder] while [url] loads and [error] if it fails. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String, placeholder: Drawable?, error: Drawable?) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView)
    }
}
