package app.insurance

import android.view.View

/**
 * The edit icons of the customer's name (0), date of birth (1) and address (2) on the nominee
 * screen: each asks in the edit dialog whether to go back and change the customer details.
 */
class EditIconClickListener(private val fragment: NomineeDetailsFragment, private val field: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NomineeDetailsFragment.showEditDialog(fragment)
    }
}
