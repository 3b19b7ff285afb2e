/*
 * Supplies banner pages to a ViewPager. Each position inflates one banner layout, adds it to the
 * pager's container and returns that same view as the page key, and isViewFromObject and
 * destroyItem both rely on that key. A tap on a page passes the list item at that position to
 * onClick.
 */
package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.inputmethod.MergedCallbacks
import androidx.viewpager.widget.PagerAdapter
import com.zalmevex.apblib.util.onClickWithSimBindingCheck
import com.pridelor.merchant.R

class BannerPagerAdapter(
    private val context: Context?,
    private val list: List<Any?>
) : PagerAdapter() {

    lateinit var listeners: MergedCallbacks

    /** Hands a tapped banner on; set by the adapter that shows this pager. */
    var onClick: ((Any) -> Unit)? = null

    override fun getCount(): Int = list.size

    /**
     * The identity check holds because instantiateItem returns the inflated view itself as the
     * key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = item === view

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent, so it is not attached yet; it is added to the
        // container only after its click handler is set.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.banner_pager_item, null)

        val bannerImage: ImageView = view.findViewById(R.id.iv_banner)

        view.onClickWithSimBindingCheck {
            // Requires the banner at this position to be present.
            onClick?.invoke(list[position]!!)
        }


        if (context != null) {

            list[position]!!

        }

        container.addView(view)
        return view
    }

    /**
     * The cast succeeds only because instantiateItem returns a View as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
