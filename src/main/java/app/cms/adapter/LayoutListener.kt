/*
 * Watches global layout passes on a denomination row. When the soft keyboard closes while the
 * row's count field still has focus, it clears that focus and hides the keyboard. Only vhType 0
 * has any behavior.
 */
package app.cms.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.internal.Ref

/**
 * Global layout listener with its mode chosen by vhType. obj and state hold different objects in
 * each mode.
 */
class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    val vhType: Int
    val obj: Any?
    val state: Any?

    constructor(vhType: Int, obj: Any?, state: Any?) {
        this.vhType = vhType
        this.obj = obj
        this.state = state
    }

    override fun onGlobalLayout() {
        when (vhType) {
            0 -> {
                val holder = obj as DenominationViewHolder
                // The BooleanRef is shared across layout passes so that the last keyboard state
                // survives between callbacks.
                val wasKeyboardVisible = state as Ref.BooleanRef
                try {
                    val r = Rect()
                    val view = holder.itemView
                    val mEditCount = holder.countInput
                    view.getWindowVisibleDisplayFrame(r)
                    val screenHeight = holder.itemView.rootView.height
                    // For example, a root height of 2000 with a visible bottom of 1400 gives 600,
                    // above the 300 threshold, so the keyboard counts as shown.
                    val keyboardHeight = screenHeight - r.bottom
                    // The keyboard counts as shown when it covers more than 15% of the screen
                    val showing = keyboardHeight > screenHeight * 0.15
                    // Acts only on the shown-to-hidden transition, so a focused field is not
                    // cleared on every layout pass.
                    if (wasKeyboardVisible.element && !showing && mEditCount.hasFocus()) {
                        mEditCount.clearFocus()
                        val imm = holder.itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(mEditCount.windowToken, 0)
                    }
                    wasKeyboardVisible.element = showing
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
