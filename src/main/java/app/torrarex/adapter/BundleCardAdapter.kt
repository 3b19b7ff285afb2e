/*
 * Shows a vertical list of bundle cards, each titled with its subscription name and holding its
 * own nested vertical list of insurance cards built by InsuranceCardAdapter. onCreateViewHolder
 * inflates the parent row, builds its binding by hand and records the parent's context, which
 * onBindViewHolder then needs for each nested layout manager. Each bind attaches a fresh child
 * adapter and sets a row click listener given the code 11, the holder and this adapter.
 */
package app.torrarex.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.PrimeBenefitsParentItemBinding
import app.clicks.ClickHandler
import com.pridelor.merchant.R
import com.pridelor.merchant.R.id as Id
import com.pridelor.merchant.feature.torrarex.model.BundleCardList

class BundleCardAdapter(private val bundleCardList: List<BundleCardList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder from the parent, so it is ready before any bind; reading it
     * earlier throws because it is lateinit.
     */
    lateinit var context : Context
    override fun getItemCount(): Int {
        return bundleCardList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BundleViewHolder.
        val holder = holder as BundleViewHolder
        val binding = holder.binding
        val curBundleCard = bundleCardList[position]
        (binding.tvTitle as TextView).text = curBundleCard.subsriptionName
        val list = curBundleCard.insuranceCardList
        // A new child adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous card's insurance list.
        val childAdapter = InsuranceCardAdapter(list)
        (binding.rvSubItem as RecyclerView).adapter = childAdapter
        (binding.rvSubItem as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        holder.itemView.setOnClickListener(
            ClickHandler(11, holder, this)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_prime_benefits_parent_item, parent, false)
        // Finds a required child view or throws naming the missing ID
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val rvSubItem = requireChild<RecyclerView>(Id.rvSubItem)
        val tvTitle = requireChild<TextView>(Id.tv_title)
        val viewHorizontal = requireChild<View>(Id.view_horizontal)
        val viewVertical = requireChild<View>(Id.view_vertical)
        // Arguments follow PrimeBenefitsParentItemBinding's constructor order; the inflated root
        // is the binding's root.
        val binding = PrimeBenefitsParentItemBinding(view as ConstraintLayout, rvSubItem, tvTitle, viewHorizontal, viewVertical)
        context = parent.context
        return BundleViewHolder(binding)
    }

    /**
     * Turns the view's rotation from fromAngle to toAngle over 300 ms, playing once.
     */
    fun rotateAnimation(view: View?, fromAngle: Float, toAngle: Float) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", fromAngle, toAngle)
        animator.repeatCount = 0
        animator.duration = 300L
        animator.start()
    }
}
