package app.form

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

// Library parts of CheckedChangeListener.kt, moved here unchanged: Material's own Chip checked-change callback, which
// material on the class path holds; the app makes only kinds 0 to 3.
private fun checkedChangeListenerLibraryParts(target: Any, button: CompoundButton?, checked: Boolean) {
            Chip.a(
                target as Chip,
                button,
                checked
            )
}
