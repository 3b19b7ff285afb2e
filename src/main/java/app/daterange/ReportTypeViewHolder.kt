/*
 * Holds a report type row's binding, with its root as the item view.
 */
package app.daterange

import androidx.recyclerview.widget.RecyclerView
import app.binding.CaptionRowBinding

class ReportTypeViewHolder(
    val binding: CaptionRowBinding
) : RecyclerView.ViewHolder(binding.root)
