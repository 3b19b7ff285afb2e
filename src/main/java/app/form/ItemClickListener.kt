/*
 * Sends an autocomplete item click to one of three targets by caseId. Cases 0 and 1 copy the
 * clicked item's string into the holder's input and validate it again. Any other caseId passes the
 * item to the shop-details fragment, which needs the adapter to hold SuggestionListDto items.
 */
package app.form

import android.view.View
import android.widget.AdapterView
import app.onboarding2.VerifyShopDetailsFragment
import com.ralbevex.onboarding.data.SuggestionListDto

class ItemClickListener(val caseId: Int, val listener: View.OnClickListener) :
    AdapterView.OnItemClickListener {
    public override fun onItemClick(v: AdapterView<*>, view: View?, i: Int, l: Long) {
        when (caseId) {
            0 -> {
                val viewHolder = listener as SsanInputViewHolder
                viewHolder.autoCompleteView.setText(v.adapter.getItem(i).toString())
                viewHolder.validateInput()
            }
            1 -> {
                val viewHolder = listener as SearchableTextViewHolder
                // input!! throws if the holder has no input view yet.
                viewHolder.input!!.setText(v.adapter.getItem(i).toString())
                viewHolder.validateInput()
            }
            else -> {
                val fragment = listener as VerifyShopDetailsFragment
                val item = v.adapter.getItem(i)
                // The cast throws ClassCastException if the adapter holds any other item type.
                fragment.setSubCategoryAndCategoryText(item as SuggestionListDto)
            }
        }
    }
}
