/*
 * Holds one child row's ActivityInfoBinding for ChildRentalAdapter.
 */
package rentalhistory.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityInfoBinding

class ChildRentalViewHolder (val binding: ActivityInfoBinding) : RecyclerView.ViewHolder(binding.root) {

}
