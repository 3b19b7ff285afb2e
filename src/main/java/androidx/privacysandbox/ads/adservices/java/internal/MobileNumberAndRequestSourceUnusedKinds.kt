package androidx.privacysandbox.ads.adservices.java.internal

// Kinds 9 and 11 of MobileNumberAndRequestSource's onMobileNumberEntered, moved here unchanged and left out of the build: no
// source builds MobileNumberAndRequestSource with them (the cash pickup summary and the CMS transaction result screens set
// their own MobileNumberListener lambdas), and the members they read (enteredPin, pinMode,
// pinDialog, proceedWithPickup; currentPage, offset, fetchTransactions) stand nowhere in the tree.
// Below them, subscribe's kinds 15 and 16 (the report payload and query tasks): no source builds
// them, and their request, repository and task classes stand nowhere in the tree.
private fun a_2UnusedKinds(a: Int, b: Any?, c: Any?, mobileNo: String) {
        when (a) {
            9 -> {
                val fragment = b as SyroLioSummaryFragment
                val dialog = c as MobileNumberDialog
                // The number is stored before the check below, so a rejected number still remains
                // on the fragment.
                fragment.depositorMobile = mobileNo
                // When this check against the stored "mobileNo" preference succeeds, the dialog
                // stays open with the "cannot be same" error and nothing else happens, so the user
                // can correct the number.
                if (AppUtils2.getString("mobileNo", "") == fragment.depositorMobile) {
                    val message = fragment.getString(R.string.depositor_number_cannot_be_same)
                    dialog.inputLayout.isErrorEnabled = true
                    dialog.inputLayout.error = message
                } else {
                    dialog.dismiss()
                    // Any previously entered PIN is cleared before either a new PIN prompt or the
                    // pickup continues.
                    fragment.enteredPin = null
                    // Depending on the pinMode check, either an MPIN dialog is shown with the
                    // fragment as its listener, or the pickup path continues without a PIN prompt.
                    if (fragment.pinMode == "0") {
                        val message = fragment.getString(R.string.enter_mpin_msg)
                        val pinDialog = OtpMpinDialog.newInstance(message, false, true)
                        fragment.pinDialog = pinDialog
                        pinDialog.listener = fragment
                        pinDialog.show(fragment.requireActivity().supportFragmentManager, "SyroLioOTPDialog")
                    } else {
                        // When no denomination is in the form data and denial status is false, the
                        // merchant status is fetched first and this method returns.
                        // DenominationResponseObserver then takes over, so proceedWithPickup is
                        // not called from here on that path.
                        if (!fragment.formData.containsKey("denomination")) {
                            val denied = AppUtils2.getCpDenialStatus()
                            if (!denied) {
                                val request = JsonObject()
                                request.addProperty("merchantName", fragment.formData["billerName"] as String?)
                                request.addProperty("feSessionId", AppUtil.getFeSessionId())
                                MerchantStatusRequest(request).asSingle().f(DenominationResponseObserver(fragment))
                                return
                            }
                        }
                        fragment.proceedWithPickup()
                    }
                }
            }
            11 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as CmsTransactionResultFragment
                dialog.dismiss()
                fragment.mobileNumber = mobileNo
                // Paging restarts from the first page because the transaction list is now filtered
                // by a different number.
                fragment.currentPage = 0
                fragment.offset = 0
                DialogUtil.showProgress(fragment.requireActivity())
                fragment.fetchTransactions(0)
            }
        }
}

private fun a_2UnusedSubscribeKinds(a: Int, b: Any?, c: Any?, emitter: Any?) {
        when (a) {
            15 -> {
                val payload = b as ReportPayload
                val repository = c as ReportRepository
                val callback = SingleEmitterCallback(emitter, 3)
                PayloadTask(payload, callback).execute()
            }
            16 -> {
                val request = b as ReportQuery
                val repository = c as ReportRepository
                val callback = SingleEmitterCallback(emitter, 4)
                ReportQueryTask(request, callback).execute()
            }
        }
}
