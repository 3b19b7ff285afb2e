/*
 * Closes the SurakshaBreakupDialog on click. Both kind values dismiss it, so kind does not change
 * the behavior.
 */
package app.debitcard.ui2

import android.view.View

class DialogDismissListener(
    @JvmField val dialog: SurakshaBreakupDialog,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
