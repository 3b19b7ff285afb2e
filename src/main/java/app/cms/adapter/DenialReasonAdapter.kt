/*
 * Shows denial reasons as rows with a radio button each, where at most one row is checked at a
 * time. onCreateViewHolder inflates a row, binds its child views and throws if any is missing.
 * onBindViewHolder sets the text and the checked state and colour by comparing the row with
 * selectedPosition. It also attaches a DenialReasonClickListener that moves the selection, redraws
 * the old and new rows and passes the reason's text and code to the fragment.
 */
package app.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.cms.callbacks.ApiResponseCallback
import app.syrolio.CashDenialReasonFragment
import com.zalmevex.apblib.cms.dto.CashDenialDTO.DenialReason
import com.pridelor.merchant.R

class DenialReasonAdapter(
        context: FragmentActivity,
        cmsCashDenialReasons: ArrayList<DenialReason>,
        cmsCashDenialInterface: CashDenialReasonFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = context
    /**
     * -1 means no row is selected, so every row binds unchecked and grey until the first click.
     */
    var selectedPosition = -1
    /**
     * Set by the click listener just before selectedPosition changes, so that the row that was
     * selected before can be redrawn unchecked.
     */
    var previousPosition = -1
    /**
     * Typed as ApiResponseCallback here, but DenialReasonClickListener casts it back to
     * CashDenialReasonFragment to call setReason.
     */
    val denialInterface: ApiResponseCallback = cmsCashDenialInterface
    private val reasons : ArrayList<DenialReason> = cmsCashDenialReasons
    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DenialReasonViewHolder).apply {
            val reason = reasons[position]
            label.text = reason.reasonText
            // A new listener is made on each bind so it carries the reason now shown in this
            // recycled holder; the label and the radio button both lead to the same selection
            // logic.
            label.setOnClickListener(DenialReasonClickListener(adapter = this@DenialReasonAdapter, holder = holder, reason = reason))
            radioButton.setOnClickListener(DenialReasonClickListener(adapter = this@DenialReasonAdapter, holder = holder, reason = reason))
            // The row counts as selected only when its adapter position equals selectedPosition:
            // it is black and checked if so, otherwise grey and unchecked.
            if(selectedPosition == holder.adapterPosition){
                radioButton.isChecked = true
                label.setTextColor(context.resources.getColor(R.color.Black))
            }else{
                radioButton.isChecked = false
                label.setTextColor(context.resources.getColor(R.color.grey_color_text))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cms_cash_denial, parent, false)
        // binds the item's child views, remembering the id of the first one that is missing
        var missingId = R.id.ll_send_money_resdel_amtnottxn
        val layout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_send_money_resdel_amtnottxn)
        if (layout != null) {
            missingId = R.id.rb_reasons
            val button = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_reasons)
            if (button != null) {
                missingId = R.id.tv_item_label
                val itemLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_label)
                if (itemLabel != null) {
                    // The root view is cast to LinearLayout, so the item layout's root must be
                    // one.
                    return DenialReasonViewHolder(MultiStateBinding(view as LinearLayout, layout, itemLabel, button, 16))
                }
            }
        }
        // Converts the missing child's id into its resource name so the exception message says
        // which view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
