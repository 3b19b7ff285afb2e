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

    init {
        orientation = VERTICAL
    }

    /** Shows every child when [expand] is true, else only the first. */
    fun setExpand(expand: Boolean) {
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (expand) VISIBLE else GONE
        }
        mExpandState = if (expand) 0 else expandedState
    }
}
