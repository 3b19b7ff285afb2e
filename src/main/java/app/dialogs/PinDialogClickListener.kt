/*
 * Handles a beneficiary dialog button. Action 0 submits through
 * AddBeneficiaryFragment.submitAddBeneficiary with false and then dismisses; any other action only
 * dismisses, and a null owner makes clicks do nothing.
 */
package app.dialogs

import android.view.View
import app.beneficiary2.AddBeneficiaryFragment
import app.beneficiary2.BeneficiaryOwner

class PinDialogClickListener(
    private val fragment: BeneficiaryOwner?,
    private val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment?.also {
                    AddBeneficiaryFragment.submitAddBeneficiary(it.fragment, false)
                    // dialog!! throws if the owner's fragment has no dialog; the submission is
                    // started before the dismissal.
                    it.fragment.dialog!!.dismiss()
                }
            }
            else -> {
                fragment?.also {
                    it.fragment.dialog!!.dismiss()
                }
            }

        }
    }

}
