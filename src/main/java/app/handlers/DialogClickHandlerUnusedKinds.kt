package app.handlers

// Kinds 11, 10, 5, 0 and 22 of DialogClickHandler's onClick, moved here unchanged and left out of the
// build: no source builds DialogClickHandler with them, and the screens they cast to
// (RemittanceFragment, RedirectDialogFragment, NoticeFragment, RedirectFragment, AuthFragment) stand
// nowhere in the tree.
private fun dialogClickHandlerUnusedKinds(kind: Int, target: Any?, di: android.content.DialogInterface?) {
        when (kind) {
            11 -> {
                val fragment: Fragment = target as RemittanceFragment
                // Nothing happens unless the fragment has an activity that is not finishing.
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                    fragment.activity!!.supportFragmentManager.popBackStack()
                    Bundle().putInt("whichFragmentToLoad", 28)
                    val helper = RemittanceFragment.helper
                    throw NullPointerException()
                }
            }
            10 -> {
                val fragment: Fragment = target as RedirectDialogFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                    fragment.activity!!.supportFragmentManager.popBackStack()
                    Bundle().putInt("whichFragmentToLoad", 28)
                    val loadIndex = RedirectDialogFragment.loadIndex
                    throw NullPointerException()
                }
            }
            5 -> {
                val fragment: Fragment = target as NoticeFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                }
            }
            0 -> {
                val fragment: Fragment = target as RedirectFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                    fragment.activity!!.supportFragmentManager.popBackStack()
                    Bundle().putInt("whichFragmentToLoad", 28)
                    val loadIndex = RedirectFragment.loadIndex
                    throw NullPointerException()
                }
            }
            22 -> {
                // The dialog is cancelled before any check, so it closes whatever the response
                // code.
                di!!.cancel()
                val fragment = target as AuthFragment
                fragment.eventClick(FirebaseEventType.AUTH_OK.name)
                // Location is only submitted for response code "007".
                if (fragment.responseCode.equals("007", ignoreCase = true)) {
                    // Submitting needs both fine-location permission and GPS. Lacking either,
                    // initiateLocation(true) runs instead.
                    if (PermissionUtils.hasPermission(
                            fragment.requireActivity(),
                            "android.permission.ACCESS_FINE_LOCATION"
                        ) && AppUtil.isGpsEnabled(fragment.requireActivity())
                    ) {
                        val useCurrentLocation = !fragment.useSavedLocation
                        // An invalid location submits nothing and shows no progress.
                        if (fragment.isValidLocation(fragment.location, useCurrentLocation)) {
                            DialogUtil.showProgress(fragment.requireActivity())
                            if (fragment.useSavedLocation) {
                                // Both branches pass 2 and the current timestamp. Only the
                                // location argument differs, saved or freshly read.
                                fragment.presenter.submit(2, fragment.savedLocation, AppUtil.getCurrentTimestamp())
                            } else {
                                fragment.presenter.submit(
                                    2,
                                    app.collections.unsigned.SharedHelpers.i(fragment.locationData),
                                    AppUtil.getCurrentTimestamp()
                                )
                            }
                        }
                    } else {
                        fragment.initiateLocation(true)
                    }
                }
            }
        }
}
