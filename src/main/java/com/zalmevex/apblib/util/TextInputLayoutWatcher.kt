/*
 * Clears or sets the error shown on a TextInputLayout as its text is edited, and the int mode
 * fixed at construction picks the behaviour. While the text changes, every mode except 2 clears
 * and hides the error. After the change, mode 1 checks the first character of the trimmed text,
 * mode 2 only sets the error to null, and all other modes do nothing more.
 */
package com.zalmevex.apblib.util

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class TextInputLayoutWatcher : TextWatcher {
    val mode: Int
    val layout: TextInputLayout

    constructor(view:TextInputLayout,mode:Int) {
        this.mode= mode
        layout=view

    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // No mode reacts before the text changes.
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                layout.setError("")
                layout.setErrorEnabled(false)
            }
            1 -> {
                layout.setError("")
                layout.setErrorEnabled(false)
            }
            // Mode 2 leaves any shown error in place while typing; it is only cleared in
            // afterTextChanged.
            2 -> {}
            3 -> {
                layout.setError("")
                layout.setErrorEnabled(false)
            }
            else -> {
                layout.setError("")
                layout.setErrorEnabled(false)
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            1 -> {
                // A mobile number has to start with 6, 7, 8 or 9.
                val str = editable.toString().trim { it <= ' ' }
                // Empty input shows no error. For example, " 512" trims to "512" and is flagged,
                // while "98" clears the error.
                if (str.isNotEmpty() && !(str.startsWith("6") || str.startsWith("7") || str.startsWith("8") || str.startsWith("9"))) {
                    layout.setErrorEnabled(true)
                    layout.setError("invalid mobile number")
                } else {
                    layout.setError("")
                    layout.setErrorEnabled(false)
                }
            }
            2 -> layout.setError(null)
            else -> {
            }
        }
    }
}
