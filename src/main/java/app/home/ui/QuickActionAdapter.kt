package app.home.ui

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.callbacks2.ListLatchLambda
import cashback.ui.CashbackMonthCallback
import app.util4.ImageViewTarget

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.model.CommonData
import com.bumptech.glide.b_2
import com.bumptech.glide.load.engine.p_2
import com.bumptech.glide.load.engine.q_2

import glide.SvgRequestListener

import pk.c_2

class QuickActionAdapter(
    val context: Context,
    val iconLoadCompleted: ListLatchLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows nothing until items is assigned.
     */
    var items: List<CommonData> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.home_item_quick_action, parent, false)
        return QuickActionViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuickActionViewHolder).apply {
            val item = items[position]
            titleView.text = item.label
            // Items without an icon link start no load, so no callback is created for that
            // position.
            item.iconLink?.let { url ->
                val errorCallBack = CashbackMonthCallback(this@QuickActionAdapter, position, 1)
                // Both branches use this same disk cache strategy.
                val diskCacheStrategy: p_2 = q_2.b
                // SVG icons are decoded as PictureDrawable, other icons go through the default request
                if (url.endsWith(".svg")) {
                    val requestBuilder = b_2.f(context.applicationContext)
                        .j(PictureDrawable::class.java)
                        .Q(c_2.b())
                        .K(SvgRequestListener())
                        .N(url)
                        .y()
                        .f(diskCacheStrategy)
                    // The builder is passed along with its own target.
                    requestBuilder.J(ImageViewTarget(iconView, errorCallBack), requestBuilder)
                } else {
                    val requestBuilder = b_2.c(context).b(context)
                        .k()
                        .N(url)
                        .y()
                        .f(diskCacheStrategy)
                    requestBuilder.J(ImageViewTarget(errorCallBack, iconView), requestBuilder)
                }
            }
        }
    }
}
