/*
 * Closes the given dialog when its view is clicked, and every action value dismisses it the same
 * way.
 */
package app.reports

import android.view.View
import android.app.Dialog

class DismissClickListener(
    private val dialog: Dialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0, 1, 2 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
