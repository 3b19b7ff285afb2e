/*
 * Shows visitor entries in a RecyclerView. Each row labels itself with the visit string and its
 * one-based position, and a tap hands its item to the click callback.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garnerex.retailer.feature.galvaza.model.AgentVisitorResult
import com.pridelor.merchant.R

class VisitorListAdapter(val context: Context, onItemClicked: (AgentVisitorResult) -> Unit) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Stored with erased types, so the bind step casts it back to a function of
     * AgentVisitorResult.
     */
    val onItemClicked: Function1<*, *> = onItemClicked

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.bc_ajent_visitor_view_item, parent, false)
        return BusinessCorrespondentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BusinessCorrespondentViewHolder).apply {
            val item = getItem(position)
            @Suppress("UNCHECKED_CAST")
            itemView.setOnClickListener { (onItemClicked as (AgentVisitorResult) -> Unit)(item as AgentVisitorResult) }
            // For position 0 this shows the visit string, a space and 1.
            entryCount.setText(context.getString(R.string.visit) + " " + (adapterPosition + 1))
        }
    }

    companion object {
        val DIFF_CALLBACK: VisitorDiffCallback = VisitorDiffCallback()
    }
}
