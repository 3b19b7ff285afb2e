/*
 * Fills a spinner or list from one list of objects and draws each row by the type fixed at
 * construction. getView follows the view-holder pattern. With no recycled view it inflates a
 * layout, builds the matching holder and stores it as the view's tag, and a recycled view gives
 * its holder back from the tag. Types 0 and 1 use the bc_drop_down_item layout and all others use
 * item_text. Each branch writes one string into the holder's text view.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.dto.models.GalvaZaOrgResult
import app.selvavio.ItemTextBinding
import app.selvavio.ItemTextHolder
import app.selvavio.ItemTextWrapper
import app.selvavio.LabelTextHolder
import app.selvavio.TextViewHolder
import app.selvavio.TitleTextHolder
import com.garnerex.retailer.feature.selvavio.model.BankInfo
import com.garnerex.retailer.feature.selvavio.model.BranchResponse
import com.pridelor.merchant.R

/**
 * Multi-type Spinner Adapter
 */
class MultiTypeSpinnerAdapter(
    context: Context,
    val type: Int,
    val dataSource: ArrayList<out Any>
) : BaseAdapter() {

    /**
     * Taken once in init from the context's layout inflater service and reused for every new row.
     */
    val inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * The position doubles as the id, so ids follow positions rather than the elements themselves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the recycled view when one is passed in, otherwise a newly inflated one. Because
     * attachToRoot is false, inflate uses parent only for layout params.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View? = convertView
        // type is fixed per instance and picks both the holder class and the element type: 1
        // expects GalvaZaOrgResult, 2 BankInfo, 3 BranchResponse, and every other value a
        // CharSequence. A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                val holder: DesignationItemHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.bc_drop_down_item, parent, false)
                    holder = DesignationItemHolder(view)
                    // The tag lets a later recycled call reuse this holder instead of building it
                    // again.
                    view.setTag(holder)
                } else {
                    // Relies on the recycled view having been built by this same branch. Since
                    // type never changes for an instance, views from this adapter carry the same
                    // holder class.
                    holder = view.getTag() as DesignationItemHolder
                }
                holder.textView.setText(dataSource.get(position) as CharSequence?)
                return view
            }

            1 -> {
                val holder: OrgItemHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.bc_drop_down_item, parent, false)
                    holder = OrgItemHolder(view)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as OrgItemHolder
                }
                // Shows only the element's name property.
                holder.textView.setText((dataSource.get(position) as GalvaZaOrgResult).name)
                return view
            }

            2 -> {
                val holder: TextViewHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = TextViewHolder(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as TextViewHolder
                }
                // With an empty list the text is left as it was. A non-empty list still throws for
                // a position past its end.
                if (dataSource.size != 0) {
                    holder.text.setText((dataSource.get(position) as BankInfo).bankName)
                }
                return view
            }

            3 -> {
                val holder: TitleTextHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = TitleTextHolder(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as TitleTextHolder
                }
                if (dataSource.size != 0) {
                    // Shows branchName under the same empty-list guard as the bank branch.
                    holder.text.setText((dataSource.get(position) as BranchResponse).branchName)
                }
                return view
            }

            4 -> {
                val holder: LabelTextHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = LabelTextHolder(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as LabelTextHolder
                }
                if (dataSource.size != 0) {
                    // Like the default branch, and unlike types 5 and 6, this one skips the write
                    // when the list is empty.
                    holder.text.setText(dataSource.get(position) as CharSequence?)
                }
                return view
            }

            5 -> {
                val holder: ItemTextBinding
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = ItemTextBinding(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as ItemTextBinding
                }
                // A null element clears the text, because the cast allows null.
                holder.text.setText(dataSource.get(position) as CharSequence?)
                return view
            }

            6 -> {
                val holder: ItemTextHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = ItemTextHolder(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as ItemTextHolder
                }
                holder.text.setText(dataSource.get(position) as CharSequence?)
                return view
            }

            else -> {
                // Any type outside 0 to 6, including negatives, lands here with the
                // ItemTextWrapper holder.
                val holder: ItemTextWrapper
                if (view == null) {
                    view = inflater.inflate(R.layout.item_text, parent, false)
                    holder = ItemTextWrapper(view!!)
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as ItemTextWrapper
                }
                if (dataSource.size != 0) {
                    holder.text.setText(dataSource.get(position) as CharSequence?)
                }
                return view
            }
        }
    }
}
