package app.pension.ui

import android.app.Dialog
import android.view.View
import app.cashdeposit.CashDepositFragment
import com.pridelor.merchant.R

/**
 * The buttons of the APY low-balance dialog, which both close it: kind 0 (Load Cash) opens cash
 * deposit over the flow, as the PMJJBY low-balance dialog does; any other kind (Home) closes the
 * journey's activity.
 */
class DialogButtonListener(
    private val fragment: ApyPensionInfoFragment,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        if (kind == 0) {
            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.frag_container, CashDepositFragment(), "Cash Deposit")
                .addToBackStack("Cash Deposit")
                .commit()
        } else {
            fragment.requireActivity().finish()
        }
    }
}
