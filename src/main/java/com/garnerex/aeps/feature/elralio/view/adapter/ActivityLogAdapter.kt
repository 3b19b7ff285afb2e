/*
 * Shows activity log records in a RecyclerView. Records are appended page by page with addList and
 * removed with clearList. Each row is filled from a RecordData, and its view-receipt button passes
 * that record to the click callback given at construction.
 */
package com.garnerex.aeps.feature.elralio.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.RecordData
import com.pridelor.merchant.R

class ActivityLogAdapter(var onItemCLick: ((RecordData) -> Unit)) : RecyclerView.Adapter<ActivityLogAdapter.ActivityLogViewHolder>() {
    /**
     * Backing list in display order; each addList call puts its records at the end.
     */
    private val list = ArrayList<RecordData>()
    fun addList(recordData: List<RecordData>) {
        list.addAll(recordData)
        // A full data-set change is signalled, so every visible row is rebound, not only the
        // appended range.
        notifyDataSetChanged()
    }

    fun clearList() {
        list.clear()
        notifyDataSetChanged()
    }

    fun getListSize(): Int {
        return list.size
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityLogViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_activity_log_layout, parent, false)
        return ActivityLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityLogViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class ActivityLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The status view is looked up once per holder, while the other views are looked up again
         * on every bind.
         */
        private val stateText: TextView = itemView.findViewById(R.id.statusText)

        fun bind(recordData: RecordData) {
            itemView.findViewById<TextView>(R.id.dateText).text = recordData.getFormattedDate()
            stateText.text = recordData.getTxnFinalState()
            // Color.parseColor throws IllegalArgumentException when the code is not a color string
            // such as "#RRGGBB", so the status color code must be in that form.
            stateText.setTextColor(Color.parseColor(recordData.getStatusColorCode()))
            itemView.findViewById<TextView>(R.id.rrnValueText).text = recordData.rrn
            itemView.findViewById<TextView>(R.id.cardNumberValueText).text = recordData.maskedCardNo
            itemView.findViewById<TextView>(R.id.mobileNumberValueText).text = recordData.getMaskedMobileNumber()
            itemView.findViewById<TextView>(R.id.typeValueText).text = recordData.tranType
            itemView.findViewById<TextView>(R.id.descriptionValueText).text = recordData.responseDescription
            // The amount is shown after the rupee symbol string resource and a single space.
            itemView.findViewById<TextView>(R.id.amountValueText).text = "${itemView.context.getString(R.string.rupee_symbol)} ${recordData.amount}"

            // The listener is replaced on each bind, so a recycled row always reports the record
            // currently bound to it.
            itemView.findViewById<TextView>(R.id.viewReceiptButton).setOnClickListener {
                onItemCLick.invoke(recordData)
            }
        }

    }
}
