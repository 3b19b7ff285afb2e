/*
 * Binds a list of monthly cashback history entries to expandable cards in a RecyclerView.
 * onCreateViewHolder inflates one card layout, checks that each required child view exists and
 * wraps them in a MonthViewHolder. onBindViewHolder resets the reused card, fills in the icon and
 * texts from the month's cashback details, and attaches a CashbackItemClickListener that toggles
 * the card. The adapter and the listener share state through the month's isExpand flag and the
 * detail view's visibility, and both rotate the footer view through rotateAnimation.
 */
package app.fenmedor

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding
import cashback.ui.CashbackResultCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.fenmedor.model.HistoryMonth

/**
 * The list is kept by reference, so changes made to it by the owner show up only once the adapter
 * is notified and rebinds.
 */
class CashbackHistoryAdapter(
    private val monthsList: ArrayList<HistoryMonth>, onExpandClick: CashbackResultCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held as a plain function so CashbackItemClickListener can call it with the tapped row's
     * position; the listener calls it only for months whose cashback details are null.
     */
    val onExpandClick: (Int) -> Unit = onExpandClick

    override fun getItemCount(): Int = monthsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a MonthViewHolder, whatever
        // the view type.
        val listItem = holder as MonthViewHolder

        (listItem.binding.labelE as TextView).text = monthsList[position].value
        // Rows with a null cashback show the title with the icon and texts cleared, and every
        // row starts collapsed, as a reused view may come from an expanded row.
        (listItem.binding.contentView as AppCompatImageView).setImageDrawable(null)
        (listItem.binding.labelC as TextView).text = null
        listItem.binding.labelD.visibility = View.GONE
        listItem.binding.labelB.visibility = View.GONE
        listItem.binding.footerView.rotation = 0f
        // Runs only when the month has cashback details; otherwise the card keeps the cleared,
        // collapsed state set above.
        monthsList[position].cashback?.let { cashbackDetails ->
            val isAvailed = cashbackDetails.cashback?.availed == true

            when {
                isAvailed -> (listItem.binding.contentView as AppCompatImageView).setImageResource(R.drawable.ic_cashback_success)

                else -> (listItem.binding.contentView as AppCompatImageView).setImageResource(R.drawable.ic_unsuccess_cashback)
            }

            (listItem.binding.labelC as TextView).text = cashbackDetails.text?.benefitText
            // Null and empty description text both keep the second text hidden.
            if (cashbackDetails.text?.descriptionText.isNullOrEmpty()) {
                listItem.binding.labelD.visibility = View.GONE
            } else {
                listItem.binding.labelD.visibility = View.VISIBLE
                (listItem.binding.labelD as TextView).text = cashbackDetails.text?.descriptionText
            }
            // isExpand is a one-shot request: it is cleared as the card opens, so a later rebind
            // of this row, for example after scrolling, shows it collapsed again. The flag is
            // ignored for months without cashback details.
            if (monthsList[position].isExpand) {
                monthsList[position].isExpand = false
                rotateAnimation(listItem.binding.footerView, 0f, 90f)
                listItem.binding.labelB.visibility = View.VISIBLE
            }
        }

        // A new listener is attached on every bind and captures the bind-time position; if the
        // list changes without a rebind, that position can refer to a different month.
        listItem.itemView.setOnClickListener(
            CashbackItemClickListener(
                listItem, this@CashbackHistoryAdapter, monthsList[position], monthsList[position].cashback, position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_prime_cashback_item, parent, false)
        // Required views are looked up in turn; the first missing one is reported
        var missingId = R.id.imgSuccess
        val imgSuccess: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgSuccess)
        if (imgSuccess != null) {
            missingId = R.id.layExpand
            val layExpand: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.layExpand)
            if (layExpand != null) {
                missingId = R.id.tvCashbackDescription
                val tvCashbackDescription: TextView? =
                    ViewBindings.findChildViewById(view, R.id.tvCashbackDescription)
                if (tvCashbackDescription != null) {
                    missingId = R.id.tvCashbackDescription2
                    val tvCashbackDescription2: TextView? =
                        ViewBindings.findChildViewById(view, R.id.tvCashbackDescription2)
                    if (tvCashbackDescription2 != null) {
                        missingId = R.id.tv_title
                        val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tv_title)
                        if (tvTitle != null) {
                            missingId = R.id.view_horizontal
                            val viewHorizontal: View? = ViewBindings.findChildViewById(view, R.id.view_horizontal)
                            if (viewHorizontal != null) {
                                missingId = R.id.view_vertical
                                val viewVertical: View? = ViewBindings.findChildViewById(view, R.id.view_vertical)
                                if (viewVertical != null) {
                                    // The layout root must be a CardView, or this cast throws
                                    // ClassCastException.
                                    val itemView = MultiLayoutBinding(
                                        view as CardView, imgSuccess, layExpand, tvCashbackDescription,
                                        tvCashbackDescription2, tvTitle, viewHorizontal, viewVertical, 7
                                    )
                                    return MonthViewHolder(itemView)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Animates the view's rotation property once, from angleFrom to angleTo over 300 ms, starting
     * at once. Expanding uses 0 to 90 and collapsing 90 to 0, so the view rests at 90 degrees
     * while a card is open.
     */
    fun rotateAnimation(view: View?, angleFrom: Float, angleTo: Float) {
        val an: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", angleFrom, angleTo)
        an.repeatCount = 0
        an.duration = 300
        an.start()
    }
}
