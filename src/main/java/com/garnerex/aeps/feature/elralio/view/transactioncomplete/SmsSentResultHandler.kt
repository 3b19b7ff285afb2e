/*
 * Reacts to the outcome of sending the transaction SMS. On success it closes the progress dialog,
 * disables the send-SMS button and shows a confirmation toast. On error it closes the dialog and,
 * by error code, goes to the login screen, opens the two-factor step, or shows a failure toast.
 */
package com.garnerex.aeps.feature.elralio.view.transactioncomplete

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R

/**
 * Handler for SMS sent result
 */
class SmsSentResultHandler(
    private val fragment: TransactionCompleteFragment
) : (MAtmResult<*>) -> Unit {
    
    override fun invoke(result: MAtmResult<*>) {
        when {
            (result is MAtmResult.Success) -> {
                fragment.cancelProgressDialog()
                fragment.disableSendSMSButton()
                fragment.showToastMessage(fragment.getString(R.string.matm_sms_sent_successfully))
            }

            (result is MAtmResult.Error) -> {
                fragment.cancelProgressDialog()
                // Only the two session-expiry codes get special handling; any other code falls
                // through to the generic failure toast.
                when (result.code) {
                    MAtmConstants.CODE_MITRA_SESSION_EXPIRED -> {
                        fragment.navigateToMitraLogin()
                    }

                    MAtmConstants.CODE_MATM_SESSION_EXPIRED -> {
                        fragment.openTwoFactor()
                    }

                    else -> {
                        fragment.showToastMessage(fragment.getString(R.string.matm_sms_sent_failed))
                    }
                }
            }

            else -> {}
        }
    }
}
