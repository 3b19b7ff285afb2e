/*
 * Narrows the spinner adapter's strings by case-insensitive substring match, then swaps the result
 * into the adapter's displayValues and notifies its views. performFiltering runs off the main
 * thread and publishResults runs on it. The first run that finds originalValues null fills it from
 * displayValues, so the full list is kept for later resets.
 */
package com.zalmevex.apblib.formbuilder.adapter

import android.widget.Filter
import java.util.ArrayList

/**
 * Filter for FilterableSpinnerAdapter
 */
class AdapterFilter(private val adapter: FilterableSpinnerAdapter) : Filter() {

    private val lock = Object()

    override fun performFiltering(prefix: CharSequence?): FilterResults {
        val results = FilterResults()

        // Initialize originalValues if null
        if (adapter.originalValues == null) {
            synchronized(lock) {
                adapter.originalValues = ArrayList(adapter.displayValues ?: ArrayList())
            }
        }

        // A null or empty prefix returns a copy of the full list, so the displayed list never
        // aliases originalValues.
        if (prefix.isNullOrEmpty()) {
            // Reset to original values
            synchronized(lock) {
                val list = ArrayList(adapter.originalValues!!)
                results.values = list
                results.count = list.size
            }
        } else {
            // Filter items containing the query
            val queryLower = prefix.toString().lowercase()
            val originalList = adapter.originalValues!!
            val filteredList = ArrayList<String>(originalList.size)

            for (item in originalList) {
                // Both sides are lowercased, so the query "Ba" matches "Cuba" and "BANK".
                if (item.lowercase().contains(queryLower)) {
                    filteredList.add(item)
                }
            }

            results.values = filteredList
            results.count = filteredList.size
        }

        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        @Suppress("UNCHECKED_CAST")
        adapter.displayValues = results.values as? ArrayList<String> ?: ArrayList()

        // An empty result invalidates the views instead of only refreshing them.
        if (results.count > 0) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetInvalidated()
        }
    }
}
