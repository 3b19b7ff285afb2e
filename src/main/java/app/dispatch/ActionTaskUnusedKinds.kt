package app.dispatch

import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.activitylog.MAtmActivityLogFragment
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity

// Kinds 20, 21 and 22 of ActionTask's run, moved here unchanged and left out of the build: no
// source builds ActionTask with these kinds, and what they call stands nowhere in the tree
// (MAtmHomeActivity.showSessionExpiredDialog, MAtmActivityLogFragment.reloadActivityLogData,
// MATMPrinterActivity.showSessionExpiredDialog).
private fun actionTaskUnusedKinds(opcode: Int, payload: Any?) {
        when (opcode) {
            20 -> {
                MAtmHomeActivity.showSessionExpiredDialog(payload as MAtmHomeActivity)
            }
            21 -> {
                MAtmActivityLogFragment.reloadActivityLogData(payload as MAtmActivityLogFragment)
            }
            22 -> {
                MATMPrinterActivity.showSessionExpiredDialog(payload as MATMPrinterActivity)
            }
        }
}
