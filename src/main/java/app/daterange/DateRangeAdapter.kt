/*
 * Shows SelectableItem entries as radio-button rows and reports check changes to the callback
 * given at construction. onCreateViewHolder inflates a row and wraps its radio button and divider
 * in a ContainerBinding. onBindViewHolder fills the row from items and attaches a
 * RadioCheckListener that carries the bound position.
 */
package app.daterange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.common.ClickHandler
import app.errors2.SelectableItem
import app.reports.DateRangeSelectionHandler
import com.pridelor.merchant.R

class DateRangeAdapter(onItemCheckedChange: DateRangeSelectionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    
    /**
     * Because it is stored as a function type, DateRangeSelectionHandler must be a (Int, Boolean)
     * -> Unit; RadioCheckListener calls it with the row position and the new checked state.
     */
    val onItemCheckedChange: (Int, Boolean) -> Unit = onItemCheckedChange
    
    /**
     * Read by position on every bind; the adapter never changes it, so callers that edit it must
     * notify the adapter themselves.
     */
    val items = ArrayList<SelectableItem>()
    
    override fun getItemCount(): Int{
        return items.size
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        // Every holder is assumed to be a RadioViewHolder, which is the only type
        // onCreateViewHolder returns.
        val radioHolder = holder as RadioViewHolder
        val item: SelectableItem = items.get(position)
        
        (radioHolder.binding.contentView as RadioButton).setOnCheckedChangeListener(null)
        
        (radioHolder.binding.contentView as RadioButton).setText(item.name)

        (radioHolder.binding.contentView as RadioButton).isChecked = item.selected

        // the first row has no divider above it
        val footerBinding = radioHolder.binding.footerBinding as View
        if(position == 0){
            // INVISIBLE, unlike GONE, keeps the divider's layout space.
            footerBinding.setVisibility(View.INVISIBLE)
        }else{
            footerBinding.setVisibility(View.VISIBLE)
        }
        
        (radioHolder.binding.contentView as RadioButton).setOnCheckedChangeListener(RadioCheckListener(radioHolder, this, position))
        radioHolder.itemView.setOnClickListener(ClickHandler(radioHolder, 29))
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_date_range_item_view, parent, false)

        // Each required child is looked up by ID, and a missing one fails at once with its
        // resource name in the message.
        val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_button)
        if (radioButton == null) {
            val missingId = view.getResources().getResourceName(R.id.radio_button)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        
        val view_divider = ViewBindings.findChildViewById<View>(view, R.id.view_divider)
        if (view_divider == null) {
            val missingId = view.getResources().getResourceName(R.id.view_divider)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
            
        // The inflated root must be a ConstraintLayout, or this cast throws.
        return RadioViewHolder(ContainerBinding(view as ConstraintLayout, radioButton, view_divider, 18))
    }
}
