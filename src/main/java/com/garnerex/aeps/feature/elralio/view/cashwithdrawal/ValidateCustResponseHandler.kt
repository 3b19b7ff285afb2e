/*
 * Handles the customer validation result. It stops the timer, closes progress, sets the mobile
 * field error and isMobileValid, and then refreshes the initiate-transaction button.
 * Session-expiry error codes send the user to login or two-factor instead.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal.ValidateCustResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class ValidateCustResponseHandler(val fragment: MAtmCashWithdrawalFragment) :
    (MAtmResult<ValidateCustResponse>) -> Unit {
    override fun invoke(validateCustResponse: MAtmResult<ValidateCustResponse>) {
        // The timer stops for every result, including variants that are neither Success nor Error.
        fragment.stopTimer()
        // Result variants other than Success and Error only stop the timer; the progress dialog
        // stays open and the button is not refreshed.
        when (validateCustResponse) {
            is MAtmResult.Success -> {
                fragment.cancelProgressDialog()
                // A blacklist code shows the server's description under the mobile field and
                // forces the number invalid, whatever its format.
                if (validateCustResponse.data?.meta?.code == MAtmConstants.BLACKLIST_RETAILER_CODE) {
                    fragment.binding.mobileTextInputLayout.error =
                        validateCustResponse.data!!.meta!!.description
                    fragment.isMobileValid = false
                } else {
                    fragment.binding.mobileTextInputLayout.error = null
                    // Without a blacklist code, validity comes from the local check of the typed
                    // number.
                    fragment.isMobileValid = fragment.isMobileValid(fragment.binding.etMobileNumber.text.toString())
                }
                fragment.handleInitiateTxnButton()
            }

            is MAtmResult.Error -> {
                fragment.cancelProgressDialog()
                when (validateCustResponse.code) {
                    MAtmConstants.CODE_MITRA_SESSION_EXPIRED -> {
                        fragment.navigateToMitraLogin()
                    }

                    // Each session-expiry code navigates away and leaves the field error and
                    // isMobileValid unchanged.
                    MAtmConstants.CODE_MATM_SESSION_EXPIRED -> {
                        fragment.openTwoFactor()
                    }

                    else -> {
                        // Other errors do not block the user; the local format check alone decides
                        // validity.
                        fragment.binding.mobileTextInputLayout.error = null
                        fragment.isMobileValid = fragment.isMobileValid(fragment.binding.etMobileNumber.text.toString())
                    }
                }
                fragment.handleInitiateTxnButton()
            }
            else -> {}
        }
    }
}
