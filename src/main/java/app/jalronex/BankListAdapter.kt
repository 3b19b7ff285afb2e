/*
 * Turns a list of BankListItem values into RecyclerView rows: onCreateViewHolder inflates
 * item_layout_ifsc and wraps its three required children in a MultiStateBinding held by
 * BankViewHolder, and onBindViewHolder writes the item at each position into that binding. The
 * currentAction given at construction is fixed for the adapter's life and decides for every row
 * whether the item's id is shown next to its name.
 */
package app.jalronex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.apb.error.BankListItem
import app.binding.MultiStateBinding
import app.ui.click.ItemClickListener
import com.pridelor.merchant.R

class BankListAdapter(
    items: ArrayList<BankListItem>,
    val currentAction: String,
    val listener: BankSelectionListener
) : RecyclerView.Adapter<BankViewHolder>() {
    /**
     * Holds the list passed to the constructor by reference, so getItemCount reports that list's
     * current size.
     */
    var items: List<BankListItem>

    init {
        this.items = items
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_ifsc, parent, false)
        // missingId is moved forward before each lookup, which run imgSearch, then txtDetail, then
        // txtIfsc, so a failed lookup makes the exception name the first absent view.
        var missingId = R.id.imgSearch
        val imgSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSearch)
        if (imgSearch != null) {
            missingId = R.id.txtDetail
            val txtDetail = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtDetail)
            if (txtDetail != null) {
                missingId = R.id.txtIfsc
                val txtIfsc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtIfsc)
                if (txtIfsc != null) {
                    val binding =
                        MultiStateBinding(view as ConstraintLayout, imgSearch, txtDetail, txtIfsc, 18)
                    return BankViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val binding = holder.binding
        (binding.footerView as AppCompatTextView).text = items.get(position).name.trim()
        // RETBANKS and CITIES rows show only the name, while any other action, for example
        // BRANCHES, also shows the trimmed id; both branches set visibility so a recycled row
        // never keeps the other state.
        if (!(currentAction == "RETBANKS" ||
                    currentAction == "CITIES")
        ) {
            (binding.labelView as AppCompatTextView).visibility = View.VISIBLE
            (binding.labelView as AppCompatTextView).text = items.get(position).id.trim()
        } else {
            (binding.labelView as AppCompatTextView).visibility = View.GONE
        }

        binding.getRoot().setOnClickListener(ItemClickListener(this, position, 2))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
