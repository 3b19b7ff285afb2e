/*
 * Lists a plan's description strings, one caption row each, with a null list counting as empty.
 * onCreateViewHolder builds the binding from the inflated layout, and onBindViewHolder writes the
 * string at the given position into its text.
 */
package app.soundbox.plans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CaptionRowBinding
import com.pridelor.merchant.R

class SoundboxDescriptionAdapter(
    private val descriptions:ArrayList<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return descriptions?.size?:0
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, billIndex: Int) {
        // Every holder here comes from onCreateViewHolder, which builds only this type.
        val viewHolder = holder as SoundboxChildViewHolder
        val binding = viewHolder.binding
        // A null entry leaves whatever text the row already had.
        descriptions?.get(billIndex)?.let {
           binding.labelText.text= it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sound_box_plans_child, parent, false)
        val rootLayout = view as ConstraintLayout
        // A layout without this view fails at once, naming the missing resource.
        val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tvclPlanSoundboxPlanDescription)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvclPlanSoundboxPlanDescription))
        val binding = CaptionRowBinding(rootLayout, labelText, 2)
        return SoundboxChildViewHolder(binding)
    }
}
