package app.beneficiary2

import android.app.Dialog
import android.view.View
import app.earnings.SettlementReportFragment
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ViewReceiptDialog
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.deviceslist.MAtmDevicesListFragment
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity

/**
 * Routes a dialog click to a close handler chosen by action. Actions 1 to 6 pass both the dialog
 * and the clicked view to the named handler. Action 0 and any value other than 1 to 7 dismiss the
 * dialog here.
 */
class DialogClickListener(val dialog: Dialog, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                AftBeneficiaryFragment.DEFAULT_MODE
                dialog.dismiss()
            }
            1 -> {
                ReKeyDialog.onCancelClick(dialog, v)
            }
            2 -> {
                ViewReceiptDialog.onCancelClick(dialog, v)
            }
            3 -> {
                MAtmBaseFragment.cancelFirmwareDialogOnCross(dialog, v)
            }
            4 -> {
                MAtmBaseFragment.cancelFirmwareDialog(dialog, v)
            }
            5 -> {
                MAtmDevicesListFragment.onDismissButtonClick(dialog, v)
            }
            6 -> {
                MAtmDevicesListFragment.onCloseButtonClick(dialog, v)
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
