/*
 * Dismisses a dialog and pops the hosting activity's back stack when clicked, optionally logging a
 * cancel event first.
 */
package app.galvaza.visitor

import android.app.AlertDialog
import android.view.View
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType

class DialogClickListener(private val dialog: AlertDialog, private val fragment: GalvaZaVisitFragment, private val mode : Int) : View.OnClickListener {

    /**
     * Argument order selects the mode: fragment first gives 0, dialog first gives 1.
     */
    constructor(fragment: GalvaZaVisitFragment, dialog: AlertDialog) : this(dialog, fragment, 0)
    constructor(dialog: AlertDialog, fragment: GalvaZaVisitFragment) : this(dialog, fragment, 1)

    override fun onClick(v: View?) {
        // Only mode 0 reports the cancel event, and it does so before dismissing.
        if (mode == 0){
            fragment.eventClick(FirebaseEventType.CANCEL.name)
            dialog.dismiss()
            fragment.activity?.supportFragmentManager?.popBackStack()
        } else {
            dialog.dismiss()
            fragment.activity?.supportFragmentManager?.popBackStack()
        }
    }
}
