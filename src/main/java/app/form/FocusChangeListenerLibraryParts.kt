package app.form

import android.widget.EditText
import app.header.event.CheckedEvent
import app.header.event.UncheckedEvent
import app.screen.SearchBarHost
import com.google.android.material.datepicker.c_2

// Library parts of FocusChangeListener.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun focusChangeListenerLibraryParts(kind: Int, first: Any?, second: Any?) {
    when (kind) {
            1 -> c_2.a(target as Array<EditText>, v, hasFocus)
            else -> {
                (target as SearchBarHost).dispatchEvent(if (hasFocus) CheckedEvent(
                    target.index,
                    target.id
                ) else UncheckedEvent(target.index, target.id))
            }
    }
}
