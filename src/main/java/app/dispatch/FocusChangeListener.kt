package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Focus changes of a screen that TranslationManager watches: the view tree is translated again,
 * so views that show with the focus are covered too.
 */
class FocusChangeListener(val viewGroup: ViewGroup) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        TranslationManager.translateViewTree(viewGroup)
    }
}
