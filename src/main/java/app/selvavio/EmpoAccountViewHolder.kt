/*
 * Holds one AccountItemBinding row for EmpoAccountAdapter, without any adapter reference.
 */
package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding

class EmpoAccountViewHolder(val itemview:AccountItemBinding) : RecyclerView.ViewHolder(itemview.root){

}
