package app.dispatch

import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Scroll changes of a screen that TranslationManager watches (kind 0): rows scrolled into view are
 * translated like the rest of the view tree.
 */
class ScrollChangeListener(val viewGroup: ViewGroup, val kind: Int) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        TranslationManager.translateViewTree(viewGroup)
    }
}
