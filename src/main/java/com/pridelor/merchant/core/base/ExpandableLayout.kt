package com.pridelor.merchant.core.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import base.ExpandCallback

/**
 * A vertical layout that folds to its first child and unfolds to show all of its children.
 * State 0 is unfolded; [expandedState] is the state it takes after a fold.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val expandedState: Int = 1

    var mExpandState: Int = expandedState

    var mListener: ExpandCallback? = null

    private var expandListener: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        // a tap folds an unfolded layout and unfolds a folded one, and tells the listener
        setOnClickListener {
            val expand = mExpandState != 0
            setExpand(expand)
            expandListener?.invoke(expand)
        }
    }

    fun setOnExpandListener(listener: (Boolean) -> Unit) {
        expandListener = listener
    }

    /** Shows every child when [expand] is true, else only the first. */
    fun setExpand(expand: Boolean) {
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (expand) VISIBLE else GONE
        }
        mExpandState = if (expand) 0 else expandedState
    }
}
