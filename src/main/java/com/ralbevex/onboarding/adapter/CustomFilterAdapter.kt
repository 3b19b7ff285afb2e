package com.ralbevex.onboarding.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ralbevex.onboarding.data.SuggestionListDto

/**
 * Sub-category suggestions of an AutoCompleteTextView. The typed text is matched anywhere in an
 * entry, in any case, against the caller's list as it stands when filtering runs (the list is often
 * filled after the adapter is made). Entries are strings or SuggestionListDto, shown by
 * categoryWithSubCategory.
 */
class CustomFilterAdapter(context: Context, resource: Int, private val allItems: MutableList<*>) :
    ArrayAdapter<Any?>(context, resource, ArrayList<Any?>()) {

    private fun textOf(item: Any?): String =
        if (item is SuggestionListDto) item.categoryWithSubCategory ?: "" else item?.toString() ?: ""

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = textOf(getItem(position))
        return view
    }

    private val suggestionFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim()?.lowercase() ?: ""
            val matches = allItems.filter { query.isEmpty() || textOf(it).lowercase().contains(query) }
            val results = FilterResults()
            results.values = matches
            results.count = matches.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            (results?.values as? List<*>)?.let { addAll(it) }
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = textOf(resultValue)
    }

    override fun getFilter(): Filter = suggestionFilter
}
