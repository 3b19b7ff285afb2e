package app.handlers

// Kinds 16 to 20 of CallbackObserver except 18 (16 from onChanged; 17, 19 and 20 through onError,
// whose rest is below), moved here unchanged and left out of the build: no source builds
// CallbackObserver with them, and what they use stands nowhere in the tree (AppPreferences,
// NetworkDialogListener, AlertHelper, MerchantStatusFragment, MerchantActionFragment,
// EnquireLinkActivity's dismissLoader and showSteps and its binding's status views).
private fun callbackObserverUnusedKinds(kind: Int, target: Any?, value: Any?, dto: ErrorDto?) {
        when (kind) {
            16 -> {
                // Only an insecure network can prompt. Once "isAgreeWithPublicNetwork" is true, no
                // prompt is shown, and a null preferences object throws NullPointerException.
                if (!(value as InternetConnectivityLiveData.NetworkSecurity).isSecure) {
                    val preferences = AppPreferences.sharedPreferences
                    if (!preferences!!.getBoolean("isAgreeWithPublicNetwork", false)) {
                        val activity = target as BaseActivity
                        // No dialog is shown on an activity that is hidden or finishing.
                        if (activity.isActivityVisible && !activity.isFinishing) {
                            val message = activity.resources.getString(R.string.msg_unsecure_network)
                            val okText = activity.resources.getString(R.string.ok_btn)
                            // The OK and cancel listeners differ only in their second argument, 0
                            // and 1.
                            val okListener = NetworkDialogListener(activity, 0)
                            val cancelText = activity.resources.getString(R.string.cancel_btn)
                            AlertHelper.showConfirmDialog(
                                message, okText, activity, okListener, cancelText,
                                NetworkDialogListener(activity, 1)
                            )
                        }
                    }
                }
            }
            19 -> {
                ProgressLoader.dismiss()
                if (dto != null) {
                    val message = dto.message
                    if (message != null) {
                        val fragment = target as MerchantStatusFragment
                        val context = fragment.requireContext()
                        val title = fragment.getString(R.string.label_hey)
                        DialogUtils.customGenericDialogWthTitle(context, message, title, fragment)
                    }
                }
            }
            else -> {
                ProgressLoader.dismiss()
                if (dto != null) {
                    val message = dto.message
                    if (message != null) {
                        val fragment = target as MerchantActionFragment
                        val activity = fragment.activity
                        // The dialog needs a host activity. A detached fragment shows nothing,
                        // though the loader is already dismissed.
                        if (activity != null) {
                            val title = fragment.getString(R.string.label_hey)
                            DialogUtils.apbLibAppCustomGenericDialogWthTitle(activity, message, title, fragment)
                        }
                    }
                }
            }
        }
}

// onError of CallbackObserver, its kind 17 left (onChanged sent kinds 17, 19 and 20 here).
    /**
     * kind 17 asserts dto is non-null and throws NullPointerException on null. The other kinds
     * dismiss the loader first, then show nothing when dto or its message is null.
     */
    fun onError(dto: ErrorDto?) {
        when (kind) {
            17 -> {
                val activity = target as EnquireLinkActivity
                activity.dismissLoader()
                activity.binding.tvStatusMessage.text = dto!!.message
                activity.binding.cardStatus.setCardBackgroundColor(activity.resources.getColor(R.color.red))
                activity.binding.ivStatus.setBackgroundResource(R.drawable.ic_vector_failed)
                activity.binding.tvStatusMessage.setTextColor(activity.resources.getColor(R.color.red))
                activity.binding.viewStatusBar.setBackgroundColor(activity.resources.getColor(R.color.red))
                // type is cast only when non-null, and a non-null type of another class fails the
                // cast.
                if (dto.type != null) {
                    val steps = (dto.type as MerchantEnquiryResponseDto).steps
                    if (steps != null) {
                        EnquireLinkActivity.showSteps(activity, steps)
                    }
                }
            }
        }
    }

// Kinds 8 and 14 of CallbackObserver.onResult and kind 5 of its onMessage, moved here unchanged and
// left out of the build: no source builds CallbackObserver with them, and their targets
// (remittance.BankBranchDetails, remittance.CashInTransfer, recharge.RechargeScreen) stand nowhere
// in the tree.
private fun callbackObserverUnusedResultKinds(kind: Int, target: Any?, result: MAtmResult<*>, message: String?) {
        when (kind) {
            8 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val details = target as BankBranchDetails
                    details.branchResponse = data["FETCH_BANK_BRANCH_MITRA"] as RetailerResponse?
                    details.bankDetailsResponse = data["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                    val ifscResponse = data["IFSC_CHECK_FOR_IMPS_MITRA"] as RetailerResponse?
                }
            }
            14 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val transfer = target as CashInTransfer
                    transfer.enquiryResponse = data["ENQUIRY_MITRA"] as RetailerResponse?
                    transfer.sendMoneyResponse = data["SEND_MONEY_MITRA"] as RetailerResponse?
                    val otpResponse = data["SEND_OTP_MITRA"] as RetailerResponse?
                    transfer.cashInProfileResponse = data["CASHIN_PROFILE_MITRA"] as RetailerResponse?
                }
            }
            // This kind ignores message. refreshState runs only after the listener and
            // isReg2CircleExist are both cleared.
            5 -> {
                val screen = target as RechargeScreen
                screen.rhmSDKListener = null
                val viewModel = screen.rechargeViewModel
                viewModel.isReg2CircleExist = null
                viewModel.refreshState()
            }
        }
}
