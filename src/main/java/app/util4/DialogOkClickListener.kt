/*
 * Click handler that dismisses its dialog and then calls okListener.okClicked.
 */
package app.util4

import android.app.AlertDialog
import android.view.View
import listener.OkClickListener

class DialogOkClickListener(
        val dialog: AlertDialog,
        val okListener: OkClickListener,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // All three branches run the same two steps in the same order, so the value of kind does
        // not change behaviour.
        when (kind) {
            0 -> {
                dialog.dismiss()
                okListener.okClicked()
            }
            1 -> {
                dialog.dismiss()
                okListener.okClicked()
            }
            else -> {
                dialog.dismiss()
                okListener.okClicked()
            }
        }
    }
}
