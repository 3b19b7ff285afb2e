/*
 * Renders DropDownValue labels in spinner rows, inflating a form-builder layout for each row and
 * giving the placeholder row a distinct colour. Each getView call stores that row's item in
 * currentItem, so afterwards it holds the last row drawn, not necessarily the selected one.
 */
package com.zalmevex.apblib.formbuilder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmevex.apblib.formbuilder.dto.DropdownData.DropDownValue
import com.pridelor.merchant.R

class DropDownAdapter(private val context: Context, private val items: ArrayList<DropDownValue>) :
    ArrayAdapter<DropDownValue>(context, R.layout.spinner_item, items) {

    var currentItem: DropDownValue? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh view is inflated for every row; convertView is not used.
        val view = inflater.inflate(R.layout.spinner_form_builder_item, parent, false)
        currentItem = items[position]
        val tv = view.findViewById<TextView>(R.id.tv_autocomplete_item)
        tv.text = currentItem?.label
        tv.setTextColor(
            if (position == 0 && currentItem?.label == context.getString(R.string.spinner_default_value)) {
                ContextCompat.getColor(context, R.color.text_label)
            } else {
                ContextCompat.getColor(context, R.color.text_label_value)
            }

        )
        return view
    }
}
