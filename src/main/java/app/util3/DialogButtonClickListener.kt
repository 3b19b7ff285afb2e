/*
 * Click listener that dismisses its dialog and then runs the callback; both mode branches do the
 * same, so mode does not change the outcome.
 */
package app.util3

import android.app.AlertDialog
import android.view.View

class DialogButtonClickListener(val dialog: AlertDialog, val callback: () -> Unit, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(mode) {

            0 -> {
                dialog.dismiss()
                callback()
            }

            else -> {
                dialog.dismiss()
                callback()
            }
        }
    }

}
