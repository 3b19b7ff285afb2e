/*
 * Holds a single submit button, cast from the binding's contentView, which must be a Button.
 */
package app.cms.adapter

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding

class PostButtonViewHolder(
   view: ContainerBinding
) : RecyclerView.ViewHolder(view.root) {

   val submitButton: Button = view.contentView as Button

}
