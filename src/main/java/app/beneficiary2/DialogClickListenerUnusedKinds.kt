package app.beneficiary2

import android.app.Dialog
import android.view.View
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ViewReceiptDialog
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.deviceslist.MAtmDevicesListFragment

// Actions 1 to 6 of DialogClickListener's onClick, moved here unchanged and left out of the build:
// no source builds DialogClickListener with them (the micro-ATM re-key, receipt, firmware and
// device-list dialogs set their own click lambdas), and the handlers they call (onCancelClick,
// cancelFirmwareDialogOnCross, cancelFirmwareDialog, onDismissButtonClick, onCloseButtonClick)
// stand nowhere in the tree.
private fun dialogClickListenerUnusedKinds(dialog: Dialog, action: Int, v: View?) {
        when(action) {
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
        }
}
