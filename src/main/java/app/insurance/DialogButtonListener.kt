package app.insurance

import android.app.Dialog
import android.view.View
import app.cashdeposit.CashDepositFragment
import com.pridelor.merchant.R

/**
 * The buttons of the nominee screen's dialogs, which all close the dialog: 0 (edit customer
 * details: yes) steps back to the customer details, 1 (no) only closes, 2 (Load Cash) opens cash
 * deposit over the flow and 3 (Home) closes the journey's activity.
 */
class DialogButtonListener(
    private val fragment: NomineeDetailsFragment,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        when (kind) {
            0 -> (fragment.parentFragment as? DalnovanContainerFragment)?.handleBackPressed()
            2 -> fragment.requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.frag_container, CashDepositFragment(), "Cash Deposit")
                .addToBackStack("Cash Deposit")
                .commit()
            3 -> fragment.requireActivity().finish()
        }
    }
}
