/*
 * Lists rental history entries, each row showing a rental amount, month and masked device id, and
 * expanding into a nested list when the entry carries childHistoryList. onCreateViewHolder checks
 * each required view of the parent layout, builds an MPinDialogBinding and creates a
 * ParentRentalViewHolder with this adapter and a CallbackDispatcher. onBindViewHolder fills the
 * row, hides one view for the first position and, when child entries exist, attaches a new
 * ChildRentalAdapter and rotates an image view. The context field is set during holder creation
 * and read during binding. Exceptions while binding are logged, leaving the row partly filled.
 */
package rentalhistory.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.subscription.models.RentalHistory
import app.binding.MPinDialogBinding
import app.beneficiary2.CallbackDispatcher as ItemClickCallback
import app.dispatch3.CallbackDispatcher
import java.util.logging.Level
import java.util.logging.Logger

/**
 * parentHistoryList is a public var, but nothing in this class notifies RecyclerView when it is
 * replaced.
 */
class ParentRentalAdapter(
    var parentHistoryList: ArrayList<RentalHistory>,
    onItemClick: ItemClickCallback
) :
    RecyclerView.Adapter<ParentRentalViewHolder>() {

    /**
     * Set in onCreateViewHolder and used by onBindViewHolder and the nested layout manager.
     */
    lateinit var context: Context

    /**
     * The constructor callback is kept here as a Function1 with unknown parameter and result
     * types.
     */
    val onItemClick: Function1<*, *> = onItemClick

    override fun getItemCount() = parentHistoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRentalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sound_box_order_history_parent_item, parent, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.cl_parent
        val clParent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_parent)
        if (clParent != null) {
            missingId = R.id.iv_arrow_right
            val ivArrowRight = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_arrow_right)
            if (ivArrowRight != null) {
                missingId = R.id.iv_image_link
                val ivImageLink = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_image_link)
                if (ivImageLink != null) {
                    missingId = R.id.rvSubItem
                    val rvSubItem = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSubItem)
                    if (rvSubItem != null) {
                        missingId = R.id.tv_device_rental
                        val tvDeviceRental = ViewBindings.findChildViewById<TextView>(view, R.id.tv_device_rental)
                        if (tvDeviceRental != null) {
                            missingId = R.id.tv_rental_amount
                            val tvRentalAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_rental_amount)
                            if (tvRentalAmount != null) {
                                missingId = R.id.tv_rental_for_month
                                val tvRentalForMonth =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_rental_for_month)
                                if (tvRentalForMonth != null) {
                                    missingId = R.id.tv_soundbox_id
                                    val tvSoundboxId =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_soundbox_id)
                                    if (tvSoundboxId != null) {
                                        missingId = R.id.view_top_line
                                        val viewTopLine = ViewBindings.findChildViewById<View>(view, R.id.view_top_line)
                                        if (viewTopLine != null) {
                                            // The cast on the inflated view throws
                                            // ClassCastException if its root is not a
                                            // ConstraintLayout.
                                            val binding = MPinDialogBinding(
                                                view as ConstraintLayout, clParent, ivArrowRight, ivImageLink,
                                                rvSubItem, tvDeviceRental, tvRentalAmount, tvRentalForMonth,
                                                tvSoundboxId, viewTopLine
                                            )
                                            context = parent.context
                                            // Each holder gets this adapter and a fresh
                                            // CallbackDispatcher built around it.
                                            return ParentRentalViewHolder(this, binding, CallbackDispatcher(this, 6))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: ParentRentalViewHolder, position: Int) {
        try {

            val binding = holder.binding
            // Read inside the try, so an out-of-range position is logged instead of crashing.
            val model = parentHistoryList[position]

            (binding.mPinText as TextView).text = model.rentalAmount?.takeIf { it.isNotEmpty() }?.let {
                context.resources.getString(R.string.retal_amount_format, it)
            } ?: run {
                context.resources.getString(R.string.retal_amount_format, "-")
            }

            binding.showText.text = model.monthTitle?.takeIf { it.isNotEmpty() }?.let {
                context.resources.getString(R.string.rental_for_month, it)
            } ?: run {
                context.resources.getString(R.string.rental_for_month, "-")
            }
            (binding.pinView as TextView).text = model.soundBoxId?.takeIf { it.isNotEmpty() }?.let {
                // Takes the last six characters of the raw id; each word character
                // followed by four more becomes X, so "ab1234" gives "XX1234".
                val last6Digits = it.takeLast(6)
                val mask = last6Digits.replace("\\w(?=\\w{4})".toRegex(), "X")
                " | $mask"
            } ?: run {
                // With no id, the text is "-" after the " | " prefix.
                " | -"
            }

            // INVISIBLE keeps the view's space in the layout, so the first row has the same height
            // as the others; the else branch is needed because holders are reused across
            // positions.
            if (position == 0) {
                (binding.toolBarView as View).visibility = View.INVISIBLE
            } else {
                (binding.toolBarView as View).visibility = View.VISIBLE
            }

            // When the list is null, the nested list is hidden and the image rotation is reset,
            // since holders are recycled.
            if (model.childHistoryList != null) {
                (binding.hideText as RecyclerView).visibility = View.VISIBLE
                (holder.binding.submitButton as ImageView).rotateAnimation(0f, 90f)
                // A new child adapter is built on every bind; it shares the model's list instead
                // of copying it.
                val childAdapter = model.childHistoryList?.let { ChildRentalAdapter(it) }
                (binding.hideText as RecyclerView).apply {
                    adapter = childAdapter
                    // A new vertical, non-reversed layout manager replaces the previous one on
                    // each bind.
                    layoutManager = LinearLayoutManager(this@ParentRentalAdapter.context, LinearLayoutManager.VERTICAL, false)
                }
            } else {
                (binding.hideText as RecyclerView).visibility = View.GONE
                (holder.binding.submitButton as ImageView).rotation = 0f
            }
        } catch (e: Exception) {
            // Logged under the binding class's simple name at SEVERE level.
            Logger.getLogger(holder.binding.javaClass.simpleName).log(Level.SEVERE, e.message, e)
        }
    }

    /**
     * Declared as a member extension, so it can be called only inside this adapter.
     */
    fun View.rotateAnimation(fromRotationAngle: Float, toRotationAngle: Float) {
        val rotationAngle =
            ObjectAnimator.ofFloat(this, "rotation", fromRotationAngle, toRotationAngle)
        // A repeat count of 0 plays the animation once.
        rotationAngle.repeatCount = 0
        // Duration is in milliseconds, half a second here.
        rotationAngle.duration = 500
        rotationAngle.start()
    }
}
