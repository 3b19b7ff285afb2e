package app.debitcard.ui2

import android.view.View
import android.widget.CompoundButton

/**
 * Type 0 stores the checkbox state on the fragment; type 1 enables the finger scan button
 * and any other type enables the face scan button, each only while that state is set.
 */
class ScanToggleListener(
    private val fragment: DebitAuthenticationFragment,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val f = fragment
        when (type) {
            0 -> {
                // Types 1 and other read this flag only when their own state changes, so checking
                // this box later re-enables neither button.
                f.isAuthInProgress = isChecked
            }
            1 -> {
                // At most one scan button is ever enabled by this listener.
                if (isChecked && f.isAuthInProgress) {
                    f.fingerScanBttn.isEnabled = true
                    f.faceScanBttn.isEnabled = false
                } else {
                    f.fingerScanBttn.isEnabled = false
                    f.faceScanBttn.isEnabled = false
                    // Clears any fingerprint status left in the shared error view.
                    f.errorView.visibility = View.INVISIBLE
                }
            }
            else -> {
                if (isChecked && f.isAuthInProgress) {
                    f.faceScanBttn.isEnabled = true
                    f.fingerScanBttn.isEnabled = false
                } else {
                    f.faceScanBttn.isEnabled = false
                    f.fingerScanBttn.isEnabled = false
                }
            }
        }
    }
}
