package app.dbt

// Kinds 1, 3, 12 and 25 of DialogClickHandler's onClick, moved here unchanged and left out of the
// build: no source builds app.dbt.DialogClickHandler with them, and the types and members they use
// (a ClickListener with handleCancel, NcmcCardFragment,
// MAtmHomeFragment.onTakeActionDialogClick, com.journeyapps.barcodescanner.i) stand nowhere in the tree.
private fun dialogClickHandlerUnusedKinds(action: Int, target: Any?, dialog: android.content.DialogInterface?, which: Int) {
        when (action) {
            1 -> {
                val dialogListener = target as ClickListener
                // The dialog is cancelled before the listener runs, so handleCancel sees it
                // closed.
                dialog!!.cancel()
                dialogListener.handleCancel()
            }
            3 -> {
                val activity = target as NcmcCardFragment
                if (activity.activity != null) {
                    if (!activity.requireActivity().isFinishing) activity.requireActivity()
                        .finish()
                }
            }
            12 -> {
                MAtmHomeFragment.onTakeActionDialogClick(
                    target as MAtmHomeFragment?,
                    dialog!!,
                    which
                )
            }
            25 -> {
                val qrScanActivity = target as i
                qrScanActivity.a.finish()
            }
        }
}
