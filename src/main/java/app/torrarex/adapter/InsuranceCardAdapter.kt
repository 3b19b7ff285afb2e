/*
 * Fills each insurance card row with an image, names, policy dates, number, status and benefit
 * details, and colors the status by its value. onCreateViewHolder inflates the child row, builds
 * the binding by hand and stores the star image's and status text's starting drawable and colors
 * in their view tags. onBindViewHolder reads those tags back before applying status-specific
 * looks, so every bind starts from the layout's defaults. The terms view carries the item's
 * tncLink as its tag and gets a click listener built with this adapter and the code 5.
 */
package app.torrarex.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ConsentDialogBinding
import app.daterange.ClickDispatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.R.id as Id
import com.pridelor.merchant.feature.torrarex.model.InsuranceCardList
import com.bumptech.glide.Glide
import java.util.ArrayList

class InsuranceCardAdapter(private val insuranceListModel: ArrayList<InsuranceCardList>) :  RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Taken from the parent in onCreateViewHolder and used by Glide in onBindViewHolder, so it
     * must be set before any bind, as RecyclerView's create-then-bind order ensures.
     */
    lateinit var context : Context
    override fun getItemCount(): Int {
        return insuranceListModel.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as InsuranceViewHolder
        val curItem = insuranceListModel[position]
        val binding = holder.binding
        // Glide shows ic_placeholder until imageLink has loaded into the card image.
        Glide.with(context)
            .load(curItem.imageLink)
            .placeholder(R.drawable.ic_placeholder)
            .into(binding.ivImageLink as ImageView)
        binding.tvInsuranceName.text = curItem.insuranceName
        (binding.tvInsurerName as TextView).text = curItem.insurerName
        (binding.tvPolicyStartDate as TextView).text = curItem.policyStartDate
        (binding.tvPolicyEndDate as TextView).text = curItem.policyEndDate
        (binding.tvPolicyNumber as TextView).text = curItem.policyNumber
        (binding.tvPolicyStatus as TextView).text = curItem.policyStatus
        (binding.tvBenefitDetails as TextView).text = curItem.benefitDetails
        (binding.tvTermsCondition as TextView).tag = curItem.tncLink
        // Only these three exact, case-sensitive strings change the status color, and only
        // "Active" sets the star image. Any other status shows both as the layout defines them.
        (binding.ivStar as ImageView).setImageDrawable(binding.ivStar.tag as Drawable?)
        (binding.tvPolicyStatus as TextView).setTextColor(binding.tvPolicyStatus.tag as ColorStateList)
        // Because the star and color were reset just above, a holder reused from an "Active" row
        // for one with, say, "Expired" shows the layout's star and color instead of green and the
        // yellow star.
        when(curItem.policyStatus){
            "Active" -> {(binding.tvPolicyStatus as TextView).setTextColor(Color.parseColor("#59B184"))
                (binding.ivStar as ImageView).setImageResource(R.drawable.ic_star_yellow)
            }
            "InActive" -> (binding.tvPolicyStatus as TextView).setTextColor(Color.parseColor("#E40000"))
            "InProgress" -> (binding.tvPolicyStatus as TextView).setTextColor(Color.parseColor("#cccccc"))
        }
        (holder.binding.tvTermsCondition as TextView).setOnClickListener(ClickDispatcher(this, 5))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_prime_benefits_child_item, parent, false)
        val rootLayout = view as ConstraintLayout
        // Finds a required child view or throws naming the missing ID
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The root layout fills the first two arguments; the rest follow the constructor's order,
        // and any ID missing from the layout throws here with its resource name.
        val binding = ConsentDialogBinding(
            rootLayout,
            rootLayout,
            requireChild<ImageView>(Id.iv_image_link),
            requireChild<ImageView>(Id.iv_star),
            requireChild<TextView>(Id.tv_insuranceName),
            requireChild<TextView>(Id.tv_insurerName),
            requireChild<TextView>(Id.tv_policy_end_date),
            requireChild<TextView>(Id.tv_policy_end_date_text),
            requireChild<TextView>(Id.tv_policy_number),
            requireChild<TextView>(Id.tv_policy_number_text),
            requireChild<TextView>(Id.tv_policy_start_date),
            requireChild<TextView>(Id.tv_policy_start_date_text),
            requireChild<TextView>(Id.tv_policy_status),
            requireChild<TextView>(Id.tv_policy_status_text),
            requireChild<TextView>(Id.tv_star_text),
            requireChild<TextView>(Id.tv_terms_condition),
            requireChild<View>(Id.view_top_line)
        )
        // These tags keep the layout's original star drawable and status colors for
        // onBindViewHolder to restore; without them a recycled row would keep the previous item's
        // status look.
        binding.ivStar.tag = (binding.ivStar as ImageView).drawable
        binding.tvPolicyStatus.tag = (binding.tvPolicyStatus as TextView).textColors
        context = parent.context
        return InsuranceViewHolder(binding)
    }
}
