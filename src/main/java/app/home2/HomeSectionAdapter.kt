/*
 * Maps each HomeSection's type string to an integer view type, builds a matching layout and
 * binding for it, and binds each holder by its class: the grid sections get a fresh
 * HomeItemAdapter, and banners go into a looping auto-scroll pager. RecyclerView calls
 * getItemViewType, then onCreateViewHolder, then onBindViewHolder, so the type numbers in the
 * first and second must stay in step. Every holder shares the adapter's context and listeners. The
 * banners list is shared by all banner holders and is sorted in place each time one is bound.
 */
package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding2
import app.binding.ToolbarBinding
import app.binding.HomeSectionItemBinding
import app.binding.MultiStateBinding
import app.binding.SingleRootBinding
import app.binding.SoundboxLanguageSelectBinding
import app.home.HomeViewAllClickListener
import app.home2.listeners.SaveBannerClickListener
import viewpager.autoscroll.AutoScrollPageListener
import com.zalmevex.apblib.util.onClickWithSimBindingCheck
import com.garnerex.core.util.customviewpager.AutoScrollViewPager
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import me.relex.circleindicator.CircleIndicator
import java.util.ArrayList
import java.util.Collections

/**
 * The sections argument only seeds the sections property, and the banners list passed in is the
 * same one that binding sorts in place.
 */
class HomeSectionAdapter(
    val context: Context,
    sections: ArrayList<HomeSection>,
    val homeViewAllClickListener: HomeViewAllClickListener,
    val saveBannerClickListener: SaveBannerClickListener,
    var banners: MutableList<Any?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigning this changes getItemCount and the view types, but nothing here calls a notify
     * method, so the caller has to.
     */
    var sections: List<HomeSection> = sections

    /** Cleared by the retailer home each time it hands over a new list of sections. */
    var selectedSection: HomeSection? = null

    /**
     * Inflates a layout by view type. For types 2, 3, 5 and 6, each required child is looked up,
     * and the first missing one throws a NullPointerException naming its resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                NuggetsViewHolder(context, HomeSectionItemBinding.inflate(inflater, parent), homeViewAllClickListener)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_home_growth_widget, parent, false)
                val rvGrowthWidget = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_growth_widget)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_growth_widget))
                // The inflated root is cast to ConstraintLayout, so a layout with any other root
                // class throws ClassCastException here.
                GrowthWidgetViewHolder(context, ContainerBinding2(3, rvGrowthWidget, view as ConstraintLayout), homeViewAllClickListener)
            }
            3 -> {
                val view = inflater.inflate(R.layout.new_home_section_all_service_item, parent, false)
                // Tracks the first required child that could not be found
                var missingId = R.id.grid_recycler
                // Each lookup advances missingId before the next one. For example, if
                // grid_recycler is found but llcWarning is not, the throw below names llcWarning.
                val gridRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.grid_recycler)
                if (gridRecycler != null) {
                    missingId = R.id.llcWarning
                    val llcWarning = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.llcWarning)
                    if (llcWarning != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<BoldTextView>(view, R.id.title)
                        if (title != null) {
                            missingId = R.id.tv_view_more
                            val tvViewMore = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_view_more)
                            if (tvViewMore != null) {
                                // onBindViewHolder reads the grid back through the binding's
                                // ivBack field cast to RecyclerView, so this argument order must
                                // stay aligned with those casts.
                                val binding = ToolbarBinding(view as ConstraintLayout, gridRecycler, llcWarning, title, tvViewMore, 12)
                                return AllServicesViewHolder(context, binding, homeViewAllClickListener)
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> {
                // Uses the same binding as type 1; only the bind step differs.
                TrishulNuggetsViewHolder(context, HomeSectionItemBinding.inflate(inflater, parent), homeViewAllClickListener)
            }
            5-> {
                val view = inflater.inflate(R.layout.item_new_banner, parent, false)
                var missingId = R.id.banner_view_pager
                val pager = ViewBindings.findChildViewById<AutoScrollViewPager>(view, R.id.banner_view_pager)
                if (pager != null) {
                    missingId = R.id.circleindicator
                    val indicator = ViewBindings.findChildViewById<CircleIndicator>(view, R.id.circleindicator)
                    if (indicator != null) {
                        missingId = R.id.cv_bannerView
                        val cvBannerView = ViewBindings.findChildViewById<CardView>(view, R.id.cv_bannerView)
                        if (cvBannerView != null) {
                            // The bind step reads the pager through bodyView, the indicator
                            // through footerView and the card through labelView.
                            val binding = MultiStateBinding(view as ConstraintLayout, pager, indicator, cvBannerView, 20)
                            return SaveBannerViewHolder(binding, saveBannerClickListener)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6-> {
                val view = inflater.inflate(R.layout.item_warning, parent, false)
                var missingId = R.id.img_right_arrow
                val imgRightArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_right_arrow)
                if (imgRightArrow != null) {
                    missingId = R.id.llcWarning
                    val llcWarning = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.llcWarning)
                    if (llcWarning != null) {
                        missingId = R.id.rbi_img
                        val rbiImg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.rbi_img)
                        if (rbiImg != null) {
                            missingId = R.id.txt_header
                            val txtHeader = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.txt_header)
                            if (txtHeader != null) {
                                missingId = R.id.txt_subHeader
                                val txtSubHeader = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.txt_subHeader)
                                if (txtSubHeader != null) {
                                    val binding = SoundboxLanguageSelectBinding(view as ConstraintLayout, imgRightArrow, llcWarning, rbiImg, txtHeader, txtSubHeader)
                                    return HomeSectionViewHolder(binding, homeViewAllClickListener)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Used for -1 and any other unmatched type. It shows the empty widget, and the
                // bind step does nothing for it.
                val view = inflater.inflate(R.layout.item_home_empty_widget, parent, false)
                    ?: throw NullPointerException("rootView")
                SimpleViewHolder(SingleRootBinding(view as ConstraintLayout))
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun getItemViewType(position: Int): Int {
        // Matching is exact and case-sensitive: for example, "banner" falls to -1 and gets the
        // empty widget.
        return when (sections[position].type) {
            "Nuggets" -> {
                1
            }
            "Growth Widget" -> {
                2
            }
            "All Services" -> {
                3
            }
            "Trishul Nuggets" -> {
                4
            }
            "Banner" -> {
                5
            }
            "Warning" -> {
                6
            }
            else -> -1
        }
    }

    /**
     * Dispatches on the holder's class, not the view type, and creates a new child adapter on
     * every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = sections[position]
        when (holder) {
            is NuggetsViewHolder -> {
                val useList = data.items
                // An empty list skips binding, so a recycled holder keeps whatever adapter an
                // earlier bind gave it.
                if (useList.size > 0) {
                    val binding = holder.binding
                    // Two columns, so 5 items take 3 rows.
                    binding.gridRecycler.layoutManager = GridLayoutManager(holder.ctx, 2)
                    // Clicking any item calls handleDeeplink; which item was clicked is not passed
                    // on.
                    val adapter = HomeItemAdapter(useList, HomeItemType.NUGGETS) { homeViewAllClickListener.handleDeeplink() }
                    binding.gridRecycler.adapter = adapter
                }
            }
            is TrishulNuggetsViewHolder -> {
                val useList = data.items
                val binding = holder.binding
                // There is no empty check here, so an empty list still installs an empty
                // three-column grid.
                binding.gridRecycler.layoutManager = GridLayoutManager(holder.ctx, 3)
                val adapter = HomeItemAdapter(useList, HomeItemType.TRISHUL_NUGGETS) { homeViewAllClickListener.handleDeeplink() }
                binding.gridRecycler.adapter = adapter
            }
            is GrowthWidgetViewHolder -> {
                val useList = data.items
                if (useList.size > 0) {
                    // Unlike the other grids, this branch sets no layout manager.
                    val adapter = HomeItemAdapter(useList, HomeItemType.GROWTH_WIDGET) { homeViewAllClickListener.handleDeeplink() }
                    (holder.binding.contentView as RecyclerView).adapter = adapter
                }
            }
            is AllServicesViewHolder -> {
                val useList = data.items
                if (useList.size > 0) {
                    val binding = holder.binding
                    (binding.ivBack as RecyclerView).layoutManager = GridLayoutManager(holder.ctx, 4)
                    // Four columns: for example, 9 services fill 3 rows, the last holding one.
                    val adapter = HomeItemAdapter(useList, HomeItemType.ALL_SERVICES) { homeViewAllClickListener.handleDeeplink() }
                    (binding.tvToolbarTitle as BoldTextView).onClickWithSimBindingCheck {
                        homeViewAllClickListener.onViewAllClicked()
                    }
                    (binding.ivBack as RecyclerView).adapter = adapter
                }
            }
            is HomeSectionViewHolder->{
                // customField1 goes to the label and customField2 to the preferred-language text.
                val customField1 = data.customField1
                val customField2 = data.customField2
                holder.binding.run {
                    (tvLabel as RegulerTextView).text=customField1
                    (tvPreferredLanguage as RegulerTextView).text=customField2
                    (btnSubmit as ConstraintLayout).onClickWithSimBindingCheck {
                        // The whole submit area routes to the same deeplink handler as the grid
                        // items.
                        homeViewAllClickListener.handleDeeplink()
                    }

                }


            }
            is SaveBannerViewHolder -> {
                // Copied to a local so the null check below stays valid, since the mutable
                // property cannot be smart-cast.
                val banners = this.banners
                val binding = holder.binding
                if (banners != null) {
                    (binding.labelView as CardView).visibility = View.VISIBLE
                    // Sorts the shared banners list in place with the holder's comparator, which
                    // reorders it for every later reader of the property.
                    Collections.sort(banners, holder.bannerNode)
                    val bannerAdapter = BannerPagerAdapter(context, banners)
                    val pager = binding.bodyView as AutoScrollViewPager
                    pager.adapter = bannerAdapter
                    (pager.getTag(R.id.banner_view_pager) as? AutoScrollPageListener)?.let { pager.removeOnPageChangeListener(it) }
                    // The listener from an earlier bind, kept in the pager's tag, is removed just
                    // above, so a recycled pager does not gain an extra listener per bind.
                    val pageListener = AutoScrollPageListener(pager)
                    // Storing it under a resource id key lets the next bind of this pager find and
                    // remove it.
                    pager.setTag(R.id.banner_view_pager, pageListener)
                    pager.addOnPageChangeListener(pageListener)
                    // Starts auto scrolling after one interval plus the scroll animation time
                    pager.isAutoScroll = true
                    val interval = pager.interval
                    // Worked example, taking the values as plain numbers: a duration of 600, an
                    // autoScrollFactor of 2, a swipeScrollFactor of 1 and an interval of 1500 give
                    // 600 / 2 * 1 + 1500 = 1800 ms. The interval is read before setInterval below,
                    // so this first delay uses the pager's earlier interval.
                    val delay = (pager.scroller.duration / pager.autoScrollFactor * pager.swipeScrollFactor + interval).toLong()
                    // Drops any pending message 0 from an earlier bind, so only one start is
                    // queued.
                    pager.scrollHandler.removeMessages(0)
                    pager.scrollHandler.sendEmptyMessageDelayed(0, delay)
                    // Set after the first delay has been computed, so it only governs later pages.
                    pager.setInterval(4000L)
                    pager.setCycle(true)
                    // Touching the pager stops automatic scrolling.
                    pager.setStopScrollWhenTouch(true)
                    (binding.footerView as CircleIndicator).setViewPager(pager)
                    // Tapping any banner calls onSaveBannerClick; which banner was tapped is not
                    // passed on.
                    bannerAdapter.onClick = { saveBannerClickListener.onSaveBannerClick() }
                } else {
                    (binding.labelView as CardView).visibility = View.GONE
                }
                (binding.bodyView as AutoScrollViewPager).adapter

            }



            else -> {
                // nothing to do
            }
        }
    }
}
