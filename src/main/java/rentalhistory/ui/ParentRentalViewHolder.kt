/*
 * Holds a parent row's MPinDialogBinding and, once per holder at creation, installs a click
 * listener built from this holder, the adapter and the dispatcher.
 */
package rentalhistory.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.MPinDialogBinding
import app.debitcard.ui.DispatchingClickListener
import app.dispatch3.CallbackDispatcher

class ParentRentalViewHolder(
    adapter: ParentRentalAdapter,
    val binding: MPinDialogBinding,
    onItemClicked: CallbackDispatcher
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once in init, not on each bind, so the same listener serves every position the
        // holder is reused for.
        itemView.setOnClickListener(DispatchingClickListener(7, this@ParentRentalViewHolder, adapter, onItemClicked))
    }

}
