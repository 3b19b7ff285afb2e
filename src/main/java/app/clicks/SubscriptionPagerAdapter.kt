/*
 * Pages through subscription plan cards in a ViewPager, with platinum at position 0, gold at 1 and
 * silver at 2. For each page, instantiateItem inflates row_subscription, looks up its child views
 * and wraps them in a ConsentDialogBinding. It then paints the card with setPlanStyle and marks it
 * as buyable, upgradable or active with setPlanState, based on subscriberType. getCount also reads
 * subscriberType, so that field has to be set before the pager first asks for its count, and the
 * pager has to be notified after it changes. Prices come from pricePlans, looked up by the plan
 * name in upper case.
 */
package app.clicks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import app.beneficiary.ClickListener
import app.binding.ConsentDialogBinding
import app.listener.OnAdapterItemClickListener
import com.pridelor.merchant.R
import java.util.HashMap
import java.util.Locale

/**
 * pricePlans maps an upper-cased plan name to a pair whose second element is the price text shown
 * on the card. hideExtraPlan is read only when the platinum card is treated as the current plan;
 * null counts as not hidden.
 */
class SubscriptionPagerAdapter(
    private val context: Context,
    val pricePlans: HashMap<String, Pair<String, String>>,
    private val hideExtraPlan: Boolean?
) : PagerAdapter() {
    var listener: OnAdapterItemClickListener? = null

    // The merchant's subscriber type, for whoever builds the pager to set (no screen does yet).
    // While it is null no subscriber-type check matches.
    var subscriberType: String? = null

    /** Applies the plan's colours, drawables and name to the card. */
    fun setPlanStyle(
        binding: ConsentDialogBinding,
        background: Int,
        dashLine: Int,
        verticalLine: Int,
        planName: String,
        planImage: Int,
        planColor: Int,
        buttonBackground: Int
    ) {
        // All three drawables and the button background are drawable resource ids resolved against
        // the adapter's context; only planColor is a colour resource.
        binding.rootLayout.background = AppCompatResources.getDrawable(context, background)
        binding.line.background = AppCompatResources.getDrawable(context, dashLine)
        binding.line2.background = AppCompatResources.getDrawable(context, verticalLine)
        binding.txtPlan.text = planName
        binding.imgPlan.setImageResource(planImage)
        // ContextCompat.getColor turns the colour resource id into an ARGB int, because
        // setTextColor takes a colour value, not a resource id.
        binding.txtPlan.setTextColor(ContextCompat.getColor(context, planColor))
        binding.btnBuyPlan.background = AppCompatResources.getDrawable(context, buttonBackground)
    }

    /** Collapses the projected earnings section and shows either the active marker or the buy/upgrade price. */
    fun setPlanState(binding: ConsentDialogBinding, isCurrentPlan: Boolean, planName: String) {
        // With the projected earnings views gone, the views anchored below them are re-anchored in
        // the steps that follow, so they do not lose their vertical constraint.
        binding.lblProjectedEarnings.visibility = View.GONE
        binding.viewProjectEarnings.visibility = View.GONE
        binding.line2.visibility = View.GONE
        // The cast assumes btnBuyPlan sits directly in a ConstraintLayout and throws
        // ClassCastException otherwise. Assigning the params back calls requestLayout so the new
        // anchor takes effect.
        val params = binding.btnBuyPlan.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = binding.txtExtraEarnings.id
        binding.btnBuyPlan.layoutParams = params

        val plat_view_params =
            binding.platinumViewPlan.layoutParams as ConstraintLayout.LayoutParams
        plat_view_params.topToBottom = binding.txtExtraEarnings.id
        binding.platinumViewPlan.layoutParams = plat_view_params

        val lbl_params =
            binding.lblExtraEarnings.layoutParams as ConstraintLayout.LayoutParams
        lbl_params.leftMargin = 0
        // 0 is ConstraintLayout's PARENT_ID, so pinning both start and end to the parent with no
        // left margin centres the label horizontally.
        lbl_params.startToStart = 0
        lbl_params.endToEnd = 0
        binding.lblExtraEarnings.layoutParams = lbl_params

        val tv_params =
            binding.txtExtraEarnings.layoutParams as ConstraintLayout.LayoutParams
        tv_params.leftMargin = 0
        tv_params.startToStart = 0
        tv_params.endToEnd = 0
        binding.txtExtraEarnings.layoutParams = tv_params
        // The extra earnings texts are emptied for every card, both current and not current.
        binding.lblExtraEarnings.text = null
        binding.txtExtraEarnings.text = null
        if (isCurrentPlan) {
            // INVISIBLE rather than GONE keeps the button's space, so the views constrained to it
            // keep their positions.
            binding.btnBuyPlan.visibility = View.INVISIBLE
            binding.imgActive.visibility = View.VISIBLE
        } else {
            // Upper-casing with Locale.ROOT keeps the key the same on every device locale. A plan
            // with no entry gives a null price.
            val price = pricePlans[planName.uppercase(Locale.ROOT)]?.second
            // Silver and gold subscribers get the upgrade label with the bare price. Every other
            // type, null included, gets the buy label with the per-year suffix.
            if (subscriberType.equals("SILVER_SUBSCRIBER", true) || subscriberType.equals("GOLD_SUBSCRIBER", true)
            ) {
                binding.txtBuy.text = context.getString(R.string.upgrade_now)
                binding.txtPrice.text = price
            } else {
                binding.txtBuy.text = context.getString(R.string.buy_now_plan)
                binding.txtPrice.text = price + " " + context.getString(R.string.per_year_lbl)
            }
        }
    }

    /** Marks the card as expired when the lapsed subscription was this plan. */
    fun showExpiredPlan(binding: ConsentDialogBinding, plan: String) {
        if (subscriberType.equals("EX_SUBSCRIBER", true) && subscriberType.equals(plan, true)) {
            binding.imgActive.visibility = View.VISIBLE
            binding.imgActive.background = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_expired_plan
            )
        }
    }

    /**
     * A null or unknown subscriberType returns 1, and only position 0 is paged.
     */
    override fun getCount(): Int {
        // Worked example: a GOLD_SUBSCRIBER gets 2 pages, so only platinum and gold are built and
        // the silver branch at position 2 is never reached. NON, SILVER and EX subscribers get all
        // 3. The nullable String.equals returns false for null, so a null type falls through to 1.
        return if (subscriberType.equals("NON_SUBSCRIBER", true) || subscriberType.equals("SILVER_SUBSCRIBER", true) || subscriberType.equals("EX_SUBSCRIBER", true)) {
            3
        } else {
            if (subscriberType.equals("GOLD_SUBSCRIBER", true)) 2 else 1
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity is enough because instantiateItem returns the inflated root view itself as the
        // page key.
        return `object` === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false so the container's layout params are applied without attaching;
        // the view is added explicitly near the end of this method.
        val view = LayoutInflater.from(context).inflate(R.layout.row_subscription, container, false)

        // Returning Nothing lets each elvis branch below give a non-null view. A missing id fails
        // at once with an exception naming the resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnBuyPlan = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.btnBuyPlan)
            ?: missingView(R.id.btnBuyPlan)
        val imgActive = ViewBindings.findChildViewById<ImageView>(view, R.id.imgActive)
            ?: missingView(R.id.imgActive)
        val imgPlan = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgPlan)
            ?: missingView(R.id.imgPlan)
        val lblExtraEarnings = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblExtraEarnings)
            ?: missingView(R.id.lblExtraEarnings)
        val lblProjectedEarnings = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblProjectedEarnings)
            ?: missingView(R.id.lblProjectedEarnings)
        val line = ViewBindings.findChildViewById<ImageView>(view, R.id.line)
            ?: missingView(R.id.line)
        val line2 = ViewBindings.findChildViewById<View>(view, R.id.line2)
            ?: missingView(R.id.line2)
        val platinumViewPlan = ViewBindings.findChildViewById<TextView>(view, R.id.platinumViewPlan)
            ?: missingView(R.id.platinumViewPlan)
        val txtBuy = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtBuy)
            ?: missingView(R.id.txtBuy)
        val txtExtraEarnings = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtExtraEarnings)
            ?: missingView(R.id.txtExtraEarnings)
        val txtPlan = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtPlan)
            ?: missingView(R.id.txtPlan)
        val txtPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtPrice)
            ?: missingView(R.id.txtPrice)
        val txtProjectedEarnings = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtProjectedEarnings)
            ?: missingView(R.id.txtProjectedEarnings)
        val txtRupee = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtRupee)
            ?: missingView(R.id.txtRupee)
        // The root has to be a ConstraintLayout, or the cast throws. It is passed twice to the
        // binding, as both its root and its rootLayout.
        val rootLayout = view as ConstraintLayout
        val viewProjectEarnings = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.viewProjectEarnings)
            ?: missingView(R.id.viewProjectEarnings)

        val binding = ConsentDialogBinding(
            rootLayout, btnBuyPlan, imgActive, imgPlan,
            lblExtraEarnings, lblProjectedEarnings, line, line2, platinumViewPlan, txtBuy,
            txtExtraEarnings, txtPlan, txtPrice, txtProjectedEarnings, txtRupee,
            rootLayout, viewProjectEarnings
        )

        // The buy button is made visible only once prices are present; with an empty map it keeps
        // the visibility the layout gives it.
        if (pricePlans.isNotEmpty()) {
            binding.btnBuyPlan.visibility = View.VISIBLE
        }
        when (position) {
            0 -> {
                binding.txtExtraEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_441D80
                    )
                )
                binding.txtRupee.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_441D80
                    )
                )
                binding.txtProjectedEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_441D80
                    )
                )
                // The localized platinum string serves both as the card title and, once
                // upper-cased in setPlanState, as the price key.
                val planName = context.getString(R.string.platinum)
                setPlanStyle(
                    binding,
                    R.drawable.bg_plan_platinum_view,
                    R.drawable.purple_dash_line,
                    R.drawable.purple_vertical_line,
                    planName,
                    R.drawable.ic_platinum,
                    R.color.color_441D80,
                    R.drawable.bg_btn_platinum_view
                )

                // Every recognised subscriber type sees platinum as a plan to buy or upgrade to.
                // Only a null or unrecognised type reaches the else branch, which treats platinum
                // as the current plan.
                if (subscriberType.equals("SILVER_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                } else if (subscriberType.equals("NON_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                } else if (subscriberType.equals("EX_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                    showExpiredPlan(binding, "PLATINUM")
                } else if (subscriberType.equals("GOLD_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                } else {
                    // platinumViewPlan is shown unless hideExtraPlan is exactly true.
                    if (hideExtraPlan == true) {
                        binding.platinumViewPlan.visibility = View.GONE
                    } else {
                        binding.platinumViewPlan.visibility = View.VISIBLE
                    }
                    binding.btnBuyPlan.visibility = View.GONE
                    setPlanState(binding, true, planName)
                }
            }

            1 -> {
                binding.txtExtraEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_EDA41B
                    )
                )
                binding.txtRupee.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_EDA41B
                    )
                )
                binding.txtProjectedEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_EDA41B
                    )
                )
                val planName = context.getString(R.string.gold)
                setPlanStyle(
                    binding,
                    R.drawable.bg_plan_gold_view,
                    R.drawable.yellow_dash_line,
                    R.drawable.yellow_vertical_line,
                    planName,
                    R.drawable.ic_gold,
                    R.color.color_EDA41B,
                    R.drawable.bg_btn_gold_view
                )

                // No else branch is needed: a null or unknown type gives a count of 1, so position
                // 1 is never built for it. For a gold subscriber this card is the active plan.
                when {
                    subscriberType.equals("SILVER_SUBSCRIBER", true) -> {
                        setPlanState(binding, false, planName)
                    }

                    subscriberType.equals("NON_SUBSCRIBER", true) -> {
                        setPlanState(binding, false, planName)
                    }

                    subscriberType.equals("EX_SUBSCRIBER", true) -> {
                        setPlanState(binding, false, planName)
                        showExpiredPlan(binding, "GOLD")
                    }

                    subscriberType.equals("GOLD_SUBSCRIBER", true) -> {
                        setPlanState(binding, true, planName)
                    }
                }
            }

            2 -> {
                binding.txtExtraEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_000000
                    )
                )
                binding.txtRupee.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_000000
                    )
                )
                binding.txtProjectedEarnings.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_000000
                    )
                )
                val planName = context.getString(R.string.silver)
                setPlanStyle(
                    binding,
                    R.drawable.bg_plan_silver_view,
                    R.drawable.grey_dash_line,
                    R.drawable.grey_vertical_line,
                    planName,
                    R.drawable.ic_plan,
                    R.color.Black,
                    R.drawable.bg_btn_silver_view
                )
                // Only a silver subscriber sees this card as active. Gold subscribers never reach
                // position 2 because getCount returns 2 for them.
                if (subscriberType.equals("SILVER_SUBSCRIBER", true)) {
                    setPlanState(binding, true, planName)
                } else if (subscriberType.equals("NON_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                } else if (subscriberType.equals("EX_SUBSCRIBER", true)) {
                    setPlanState(binding, false, planName)
                    showExpiredPlan(binding, "SILVER")
                }
            }
        }
        // The click handler is given the page position, this card's binding and the adapter
        // itself, so it can tell which plan was tapped.
        binding.btnBuyPlan.setOnClickListener(ClickListener(position, binding, 1, this))
        // The view has to be added to the container here, because the inflation above did not
        // attach it.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the root view returned by instantiateItem, so removing it detaches the
        // whole card.
        container.removeView(`object` as View)
    }
}
