/*
 * One listener class serves several dialog buttons. The action number passed in at construction
 * picks the branch, and every branch ends by dismissing the dialog.
 */
package app.dialogs

import android.app.AlertDialog
import android.view.View
import app.galvaza.visitor.GalvaZaVisitFragment
import app.retailer.util.AppUtils2

class DialogClickListener(private val dialog: AlertDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Actions 2 to 4 and 5 read a static value before dismissing; any action outside 0 to 5
        // only dismisses.
        when (action) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> {
                AppUtils2.errorEvent
                dialog.dismiss()
            }
            3 -> {
                AppUtils2.errorEvent
                dialog.dismiss()
            }
            4 -> {
                AppUtils2.errorEvent
                dialog.dismiss()
            }
            5 -> {
                GalvaZaVisitFragment.REQUEST_FLAG
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }

}
