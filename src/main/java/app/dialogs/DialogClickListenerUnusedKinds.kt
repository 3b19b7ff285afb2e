package app.dialogs

import android.app.AlertDialog
import app.galvaza.visitor.GalvaZaVisitFragment

// Kind 5 of app.dialogs.DialogClickListener's onClick, moved here unchanged and left out of the
// build: no source builds DialogClickListener with it (only kinds 1 and 6), and the screen it reads
// (app.galvaza.visitor.GalvaZaVisitFragment) stands nowhere in the tree.
private fun dialogClickListenerUnusedKinds(action: Int, dialog: AlertDialog) {
        when (action) {
            5 -> {
                GalvaZaVisitFragment.REQUEST_FLAG
                dialog.dismiss()
            }
        }
}
