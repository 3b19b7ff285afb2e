/*
 * Holds the views of one denomination row: its label, the +/− buttons, the count field, the row
 * total and the icon.
 */
package app.cms.adapter

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class DenominationViewHolder(view: View)
    : RecyclerView.ViewHolder(view) {
    val denominationLabel: TextView = view.findViewById(R.id.tv_denomination_key)
    val decrementButton: TextView = view.findViewById(R.id.decrement_button)
    val incrementButton: TextView = view.findViewById(R.id.increment_button)
    val countInput: EditText = view.findViewById(R.id.num_of_notes)
    val totalValue: TextView = view.findViewById(R.id.total_value)
    /**
     * Kept here so the next bind can remove this watcher before reusing the count field.
     */
    var countWatcher: TextWatcher? = null
    val denominationIcon: ImageView = view.findViewById(R.id.iv_denomination_icons)
    /**
     * Set once a layout listener has been attached, so later binds do not add another.
     */
    var layoutListenerAttached: Boolean = false
}
