package com.zalmevex.apblib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.ui2.MultiModeSpinnerAdapter

/**
 * The drop-down of the retailer forms: its adapter is wrapped so that the hint, when one is set,
 * shows as the first row, and a missing choice is marked with an error on the shown row.
 */
open class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    var hint: CharSequence? = null

    var enabledColor: Int = Color.BLACK

    var disabledColor: Int = Color.GRAY

    fun setHint(resId: Int) {
        hint = context.getString(resId)
    }

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(if (adapter == null) null else MultiModeSpinnerAdapter(this, adapter, context))
    }

    fun setError(error: CharSequence?) {
        (selectedView as? TextView)?.error = error
    }
}
