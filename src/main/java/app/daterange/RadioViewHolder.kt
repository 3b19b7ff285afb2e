/*
 * Keeps a row's ContainerBinding so binding code can reach its views.
 */
package app.daterange

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding

class RadioViewHolder(val binding: ContainerBinding) : RecyclerView.ViewHolder(binding.constraintLayout){
    
}
