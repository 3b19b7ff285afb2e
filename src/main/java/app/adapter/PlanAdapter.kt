/*
 * Shows recharge packs from `packs` as list rows and passes each row's pack to a click listener
 * when its button is pressed. onCreateViewHolder inflates `item_recharge_plan`, looks up every
 * required child view, wraps them in an MPinDialogBinding and hands that to PlanViewHolder.
 * onBindViewHolder then writes one pack's talktime, validity, amount and description into the
 * holder's views and attaches a MultiActionClickListener carrying that pack. The caller must
 * assign `packs` before rows can appear, because getItemCount reports zero while it is null.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MPinDialogBinding
import app.recharge.PackSelectionListener
import app.ui2.MultiActionClickListener
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.pridelor.merchant.R
import java.util.ArrayList

class PlanAdapter(
    val context: Context,
    val listener: PackSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var packs: ArrayList<PackResultsDTO.Pack>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the layout for each item
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recharge_plan, parent, false)
        // Bind the child views by hand; missingId names the view that is looked up last
        var missingId = R.id.btnSelect
        val btnSelect = ViewBindings.findChildViewById<Button>(view, R.id.btnSelect)
        if (btnSelect != null) {
            missingId = R.id.tvAmount
            val tvAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tvAmount)
            if (tvAmount != null) {
                missingId = R.id.tvDescription
                val tvDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription)
                if (tvDescription != null) {
                    missingId = R.id.tvDescriptionLabel
                    val tvDescriptionLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescriptionLabel)
                    if (tvDescriptionLabel != null) {
                        missingId = R.id.tvTalktime
                        val tvTalktime = ViewBindings.findChildViewById<TextView>(view, R.id.tvTalktime)
                        if (tvTalktime != null) {
                            missingId = R.id.tvTalktimeLabel
                            val tvTalktimeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvTalktimeLabel)
                            if (tvTalktimeLabel != null) {
                                missingId = R.id.tvValidity
                                val tvValidity = ViewBindings.findChildViewById<TextView>(view, R.id.tvValidity)
                                if (tvValidity != null) {
                                    missingId = R.id.tvValidityLabel
                                    val tvValidityLabel =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvValidityLabel)
                                    if (tvValidityLabel != null) {
                                        missingId = R.id.vwDivider
                                        val vwDivider = ViewBindings.findChildViewById<View>(view, R.id.vwDivider)
                                        if (vwDivider != null) {
                                            // The cast requires the inflated root to be a
                                            // RelativeLayout; any other root type fails here with
                                            // a ClassCastException.
                                            val layout = view as RelativeLayout
                                            // PlanViewHolder reads views back through this
                                            // binding's properties, so the order of these
                                            // arguments decides which view each holder field
                                            // receives.
                                            val binding = MPinDialogBinding(
                                                layout, btnSelect, tvAmount, tvDescription, tvDescriptionLabel,
                                                tvTalktime, tvTalktimeLabel, tvValidity, tvValidityLabel, vwDivider
                                            )
                                            return PlanViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the integer ID into
        // its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PlanViewHolder
        // If `packs` is null the pack is null, and the texts are filled with null values;
        // getItemCount keeps position below the list size.
        val pack = packs?.get(position)

        viewHolder.talktimeText.text = context.getString(R.string.talktime_in_rupees, pack?.talktime)
        viewHolder.validityText.text = pack?.validity
        // Amount is formatted with the same string resource as talktime, after converting the
        // number to a string.
        viewHolder.amountText.text = context.getString(R.string.talktime_in_rupees, pack?.amount?.toString())
        viewHolder.descriptionText.text = pack?.description

        // A new listener is created on every bind, so a recycled holder replaces the listener for
        // its previous pack.
        viewHolder.selectButton.setOnClickListener(MultiActionClickListener(9, this, pack))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the RecyclerView shows no rows until packs is set.
        return if (packs != null) packs!!.size else 0
    }
}
