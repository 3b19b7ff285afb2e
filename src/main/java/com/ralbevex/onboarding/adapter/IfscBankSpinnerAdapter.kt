package com.ralbevex.onboarding.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralbevex.onboarding.data.BankResponseDto

/**
 * Spinner rows that show each bank's bankName. The list stays the caller's: it edits it in place and
 * calls notifyDataSetChanged.
 */
class IfscBankSpinnerAdapter(context: Context, resource: Int, private val items: List<BankResponseDto>) :
    ArrayAdapter<BankResponseDto>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        (view as TextView).text = items[position].bankName
        return view
    }
}
