package app.cms.adapter

import android.view.View
import com.google.firebase.perf.util.b_2

// Library parts of LayoutListener.kt, moved here unchanged: Firebase Performance's first-draw listener removal (a
// library that no registry here serves); the app makes only mode 0.
private fun layoutListenerLibraryParts(obj: Any?, state: Any?) {
                // In this mode, obj must be a b_2 and state a View. This listener itself is not
                // removed, so it runs again on later layouts.
                val listener = obj as b_2
                val btnAddMerchant = state as View
                btnAddMerchant.viewTreeObserver.removeOnDrawListener(listener)
}
