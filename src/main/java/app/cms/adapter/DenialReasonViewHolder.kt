/*
 * Holds one denial-reason row's label and radio button, both cast from fields of the row's
 * MultiStateBinding.
 */
package app.cms.adapter

import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiStateBinding

internal class DenialReasonViewHolder (view: MultiStateBinding) : RecyclerView.ViewHolder(view.linearLayout) {
    val label: TextView = view.footerView as TextView
    val radioButton: RadioButton = view.labelView as RadioButton
}
