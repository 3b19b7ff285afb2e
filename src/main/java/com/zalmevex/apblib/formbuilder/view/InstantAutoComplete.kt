package com.zalmevex.apblib.formbuilder.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The form builder's auto-complete field: it filters with no text typed, so the whole list can be
 * shown as soon as the field asks for it, and its holders start a filtering pass themselves.
 */
class InstantAutoComplete @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    override fun enoughToFilter(): Boolean = true

    public override fun performFiltering(text: CharSequence?, keyCode: Int) {
        super.performFiltering(text, keyCode)
    }
}
