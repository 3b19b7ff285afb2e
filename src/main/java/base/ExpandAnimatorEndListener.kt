/*
 * When a height animation ends, sets the layout's expand state from the direction of travel and,
 * if a listener is set, casts it to SelectionToggle and toggles it.
 */
package base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.pridelor.merchant.core.base.ExpandableLayout
import app.faq.SelectionToggle

class ExpandAnimatorEndListener(
    private val fromHeight: Int,
    private val toHeight: Int,
    private val layout: ExpandableLayout
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val delta = fromHeight - toHeight
        // Growing height, for example 100 to 300, gives a delta of -200 and stores state 0.
        // Shrinking or equal heights store expandedState.
        if (delta < 0) {
            with(layout) {
                mExpandState = 0
                if (mListener != null)
                    (mListener!! as SelectionToggle).toggle()

            }
        } else {
            with(layout) {
                mExpandState = expandedState
                if (mListener != null)
                    (mListener!! as SelectionToggle).toggle()

            }
        }
    }
}
