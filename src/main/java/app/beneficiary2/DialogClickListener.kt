package app.beneficiary2

import android.app.Dialog
import android.view.View
import app.earnings.SettlementReportFragment
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity

/**
 * Routes a dialog click by action. Action 0 and any value other than 7 dismiss the dialog here.
 */
class DialogClickListener(val dialog: Dialog, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                AftBeneficiaryFragment.DEFAULT_MODE
                dialog.dismiss()
            }
            7 -> {
                TransactionSummaryActivity.urlBuilder
                dialog.dismiss()
            }
            else -> {
                SettlementReportFragment.fileNameBuilder
                dialog.dismiss()
            }
        }
    }
}
