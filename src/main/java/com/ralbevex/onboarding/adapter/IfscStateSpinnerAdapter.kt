package com.ralbevex.onboarding.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralbevex.onboarding.data.StateResponseDto

/**
 * Spinner rows that show each state's stateName. The list stays the caller's: it edits it in place and
 * calls notifyDataSetChanged.
 */
class IfscStateSpinnerAdapter(context: Context, resource: Int, private val items: List<StateResponseDto>) :
    ArrayAdapter<StateResponseDto>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        (view as TextView).text = items[position].stateName
        return view
    }
}
