/*
 * Supplies ViewPager pages for banner items. Each page is an inflated layout whose image Glide
 * loads from the item's url, and a click on the page opens the item's deep link. The page view
 * itself is the key handed back to the pager, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package app.home.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import app.callbacks2.LargeListLatchLambda
import app.deeplink.ModuleRouter
import app.transform.BannerTransformation

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.model.CommonData
import com.bumptech.glide.Glide

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class BannerPagerAdapter(
    val context: Context?,
    private val items: List<CommonData?>,
    val bannerLoadedCallBack: LargeListLatchLambda
) : PagerAdapter() {

    var currentUrl:String? = null

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pager_item, null)
        val imageView = view.findViewById<ImageView>(R.id.image_view)

        val item = items[position]
        view.setOnClickListener {
            item?.let {
                // The clicked link is kept in currentUrl, then routing uses the link's authority,
                // or an empty string when it has none. The cast means context must be an Activity.
                currentUrl = item.deepLink
                ModuleRouter.routeModule(Uri.parse(item.deepLink).authority ?: "", context as Activity, null)
            }
        }

        // Images are only requested while a context is available
        if (context != null) {
            // With a null context no request starts, so bannerLoadedCallBack is never invoked for
            // this position.
            Glide.with(context)
                .load(items[position]?.url)
                .transform(BannerTransformation())
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(BannerLoadListener(this, position))
                .into(imageView)
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
