/*
 * Backs a spinner with a string list that AdapterFilter narrows by query. originalValues holds the
 * full list and displayValues the visible one. Count and items come only from displayValues, which
 * starts null, so the adapter reports zero rows until a filter run publishes results.
 */
package com.zalmevex.apblib.formbuilder.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.pridelor.merchant.R
import java.util.ArrayList

/**
 * Adapter with filtering capability for the spinner
 */
class FilterableSpinnerAdapter(context: Context, objects: ArrayList<String>) :
    ArrayAdapter<String>(context, R.layout.spinner_item, objects), Filterable {

    var originalValues: ArrayList<String>? = null
    var displayValues: ArrayList<String>? = null

    private var filter: AdapterFilter? = null

    init {
        originalValues = objects
    }

    override fun getCount(): Int = displayValues?.size ?: 0

    override fun getItem(position: Int): String? = displayValues?.get(position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent)
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            // Created on first request and reused, so every caller shares one filter instance.
            filter = AdapterFilter(this)
        }
        return filter!!
    }
}
