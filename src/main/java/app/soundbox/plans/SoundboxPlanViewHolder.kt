/*
 * Holds a plan card's binding and, on creation, sets a click listener on its header view that
 * passes the value 13, the dispatcher and this holder to ClickHandler.
 */
package app.soundbox.plans

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding
import app.clicks.ClickHandler
import app.dispatch3.CallbackDispatcher

class SoundboxPlanViewHolder(
    val binding: ProfileHeaderBinding,
    onItemClicked: CallbackDispatcher,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        (binding.tvHeader as TextView).setOnClickListener(ClickHandler(13, onItemClicked, this))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
