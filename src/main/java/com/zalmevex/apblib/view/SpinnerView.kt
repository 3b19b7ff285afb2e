package com.zalmevex.apblib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.ui2.MultiModeSpinnerAdapter

/**
 * The drop-down of the retailer forms: its adapter is wrapped so that the hint, when one is set,
 * shows as the first row, and a missing choice is marked with an error on the shown row. The
 * floating label, when one is set, is drawn small above the chosen item once a choice is made. Its listeners are
 * told positions as the library told them: the hint row is -1, the first item 0.
 */
open class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    var hint: CharSequence? = null

    var enabledColor: Int = Color.BLACK

    var disabledColor: Int = Color.GRAY

    private var floatingLabelText: CharSequence? = null

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 10 * resources.displayMetrics.scaledDensity
    }

    fun setHint(resId: Int) {
        hint = context.getString(resId)
    }

    @JvmName("setHintText")
    fun setHint(text: CharSequence?) {
        hint = text
    }

    fun setFloatingLabelText(text: CharSequence?) {
        floatingLabelText = text
        invalidate()
    }

    fun setFloatingLabelText(resId: Int) {
        setFloatingLabelText(context.getString(resId))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = floatingLabelText
        // With a hint, position 0 is the hint row and no choice has been made yet.
        val chosen = selectedItemPosition >= (if (hint != null) 1 else 0) && selectedItemPosition != INVALID_POSITION
        if (label != null && chosen) {
            canvas.drawText(label.toString(), paddingLeft.toFloat(), labelPaint.textSize, labelPaint)
        }
    }

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(if (adapter == null) null else MultiModeSpinnerAdapter(this, adapter, context))
    }

    /** Told of each choice made on the spinner: its position and the item there. */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, data: Any)
    }

    /**
     * As the library's spinner: the hint row (adapter row 0) reaches the listener as position -1, and each item
     * at its own index (the first item at 0), as the forms' listeners read it.
     */
    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        super.setOnItemSelectedListener(if (listener == null) null else object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
                listener.onItemSelected(parent, view, if (hint != null) position - 1 else position, id)

            override fun onNothingSelected(parent: AdapterView<*>) = listener.onNothingSelected(parent)
        })
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        super.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                parent.getItemAtPosition(position)?.let {
                    listener.onItemSelected(if (hint != null) position - 1 else position, it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }

    fun setError(error: CharSequence?) {
        (selectedView as? TextView)?.error = error
    }
}
