package com.ralbevex.onboarding.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralbevex.onboarding.data.CategoryListResponseDto

/**
 * Spinner rows that show each shop category's categoryName. The list stays the caller's: it edits it in place and
 * calls notifyDataSetChanged.
 */
class CategorySpinnerAdapter(context: Context, resource: Int, private val items: List<CategoryListResponseDto>) :
    ArrayAdapter<CategoryListResponseDto>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        (view as TextView).text = items[position].categoryName
        return view
    }
}
