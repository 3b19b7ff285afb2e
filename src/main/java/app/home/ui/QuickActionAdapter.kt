/*
 * Binds quick-action tiles. Each row shows the item's label and, when an icon link exists, loads
 * that icon through Glide into the holder's iconView. Links ending in .svg are decoded as
 * PictureDrawable with a crossfade, and all others as Bitmap. Both paths skip the memory and disk
 * caches, so each bind fetches the icon again.
 */
package app.home.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.callbacks2.ListLatchLambda
import cashback.ui.CashbackMonthCallback
import app.util4.ImageViewTarget

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.model.CommonData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.DiskCacheStrategy

import glide.SvgRequestListener

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class QuickActionAdapter(
    val context: Context,
    val iconLoadCompleted: ListLatchLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers replace the whole list, and the holder's click handler also indexes it, so it has to
     * match what the list currently shows.
     */
    var items: List<CommonData> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.home_item_quick_action, parent, false)
        return QuickActionViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuickActionViewHolder).apply {
            val item = items[position]
            titleView.text = item.label
            // A null iconLink starts no request for this row.
            item.iconLink?.let { url ->
                val errorCallBack = CashbackMonthCallback(this@QuickActionAdapter, position, 1)
                val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.NONE
                // SVG icons are decoded as PictureDrawable, other icons go through the default request
                if (url.endsWith(".svg")) {
                    // The application context ties this request to the app rather than the current
                    // screen, unlike the bitmap path below, which uses context.
                    val requestBuilder = Glide.with(context.applicationContext)
                        .`as`(PictureDrawable::class.java)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(SvgRequestListener())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                    // The cast to Target<PictureDrawable> is unchecked because generic types are
                    // erased at runtime.
                    @Suppress("UNCHECKED_CAST")
                    requestBuilder.into(ImageViewTarget(iconView, errorCallBack) as Target<PictureDrawable>)
                } else {
                    val requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                    @Suppress("UNCHECKED_CAST")
                    requestBuilder.into(ImageViewTarget(errorCallBack, iconView) as Target<Bitmap>)
                }
            }
        }
    }
}
