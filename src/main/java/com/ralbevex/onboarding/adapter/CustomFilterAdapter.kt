package com.ralbevex.onboarding.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ralbevex.onboarding.data.SuggestionListDto

/**
 * Drop-down rows of the shop sub-category field: the suggestions whose text contains what was
 * typed, ignoring case. A SuggestionListDto shows (and fills the field with) its
 * "sub category [category]" text; any other item its toString(). The list stays the caller's.
 */
class CustomFilterAdapter(context: Context, resource: Int, private val items: List<Any?>) :
    ArrayAdapter<Any?>(context, resource, ArrayList<Any?>(items)) {

    private val suggestionFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString().orEmpty()
            val matches = items.filter { textOf(it).contains(typed, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            @Suppress("UNCHECKED_CAST")
            (results?.values as? List<Any?>)?.let { addAll(it) }
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = textOf(resultValue)
    }

    override fun getFilter(): Filter = suggestionFilter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        (view as TextView).text = textOf(getItem(position))
        return view
    }

    private fun textOf(item: Any?): String =
        if (item is SuggestionListDto) item.categoryWithSubCategory.orEmpty() else item?.toString().orEmpty()
}
