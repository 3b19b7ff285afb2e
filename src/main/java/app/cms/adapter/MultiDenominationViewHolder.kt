/*
 * Exposes a multi-denomination card's field container and its add and edit buttons, cast from
 * fields of ToolbarBinding.
 */
package app.cms.adapter

import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBinding

class MultiDenominationViewHolder(view: ToolbarBinding)
    : RecyclerView.ViewHolder(view.asRelativeLayout()) {
    val container: LinearLayout = view.tvToolbarTitle as LinearLayout
    val addButton: Button = view.ivDownloadMenu as Button
    val editButton: Button = view.toolbar as Button
}
