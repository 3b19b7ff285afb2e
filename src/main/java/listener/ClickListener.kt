package listener

import android.app.AlertDialog
import android.view.View

/**
 * Close button of the home screen's offer popup (HomeObserver, kind 3): dismisses the dialog that
 * it was built with. id and variant are the popup's own.
 */
class ClickListener(
    private val id: Int,
    private val variant: Int,
    private val kind: Int,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
