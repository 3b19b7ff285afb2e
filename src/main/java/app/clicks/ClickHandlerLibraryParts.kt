package app.clicks

import android.view.View
import com.google.android.material.snackbar.Snackbar

// Library part of ClickHandler.kt, moved here unchanged: Material's Snackbar action click (runs the
// action's listener and dismisses the bar), which the library on the class path holds; no source
// builds a ClickHandler for it.
private fun clickHandlerLibraryParts(target: Any?, payload: Any?, view: View) {
            Snackbar.a(target as Snackbar, payload as View.OnClickListener, view)
}
