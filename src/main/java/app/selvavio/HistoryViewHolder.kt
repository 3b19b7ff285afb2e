/*
 * Wraps one history row's ProfileHeaderBinding and hands its root, cast to LinearLayoutCompat, to
 * RecyclerView as the row's item view.
 */
package app.selvavio

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding
import app.history.HistoryListener

class HistoryViewHolder(val binding: ProfileHeaderBinding, listeners: HistoryListener) :
    RecyclerView.ViewHolder(binding.root as LinearLayoutCompat)
