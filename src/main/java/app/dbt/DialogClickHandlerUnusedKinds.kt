package app.dbt

// Kinds 1, 3, 8, 12 and 25 of DialogClickHandler's onClick, moved here unchanged and left out of the
// build: no source builds app.dbt.DialogClickHandler with them, and the types and members they use
// (a ClickListener with handleCancel, NcmcCardFragment, mitra.AppUpdateFragment,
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
            8 -> {
                val retrieveklycFragment = target as AppUpdateFragment
                // appContext!! throws if the application context has not been set.
                val appPackageName: String = ApblApplication.appContext!!.packageName
                try {
                    val activity = retrieveklycFragment.requireActivity()
                    val goToMarket = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // callingPackage is non-null only when this activity was started for a result.
                    // The store page opens only when there is no caller or the caller is one of
                    // the listed packages.
                    val callingPckgName = activity.callingPackage
                    if (callingPckgName == null || callingPckgName == "com.zalmevex.agilelabs.retailerapp" || callingPckgName == "com.zalmevex.apblib.aadhaarpay" || callingPckgName == "com.valtarix" || callingPckgName == "com.pridelor.merchant" || callingPckgName == "com.ixlevio" || callingPckgName == "com.pridelor.merchant.debug" || callingPckgName == "com.ixlevio.debug" || callingPckgName == "com.zalmevex.airtelwork" || callingPckgName == "com.zalmevex.agilelab.eactivation") {
                        activity.startActivity(goToMarket)
                    }
                } catch (anfe: ActivityNotFoundException) {
                    val activity = retrieveklycFragment.requireActivity()
                    val goToMarket = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                    val callingPckgName = activity.callingPackage
                    if (callingPckgName == null || callingPckgName == "com.zalmevex.agilelabs.retailerapp" || callingPckgName == "com.zalmevex.apblib.aadhaarpay" || callingPckgName == "com.valtarix" || callingPckgName == "com.pridelor.merchant" || callingPckgName == "com.ixlevio" || callingPckgName == "com.pridelor.merchant.debug" || callingPckgName == "com.ixlevio.debug" || callingPckgName == "com.zalmevex.airtelwork" || callingPckgName == "com.zalmevex.agilelab.eactivation") {
                        activity.startActivity(goToMarket)
                    }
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
