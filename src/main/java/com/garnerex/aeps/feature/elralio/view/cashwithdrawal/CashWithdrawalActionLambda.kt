/*
 * Wraps one of several actions as a zero-argument function, chosen by the integer action code, and
 * casts target to the type that code needs, so a mismatched target throws ClassCastException. Code
 * 0 gets the transaction view model scoped to a cash withdrawal fragment. Code 2 returns the app's
 * external pictures directory, which may be null. Code 1 and any other code call runAction, which
 * acts only for code 1.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import android.content.Context
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import com.garnerex.aeps.feature.elralio.view.registerdevice.MAtmRegisterDeviceFragment
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTxnViewModel
import com.pridelor.merchant.R

/**
 * Shared zero-argument action; [action] selects which work is done on [target].
 */
class CashWithdrawalActionLambda(val target: Any?, val action: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (action) {
        0 -> (target as MAtmCashWithdrawalFragment)
            .getFragmentScopeViewModel(MAtmTxnViewModel::class.java)

        1 -> {
            runAction()
            Unit
        }

        2 -> (target as Context).getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        else -> {
            runAction()
            Unit
        }
    }

    fun runAction() {
        when (action) {
            1 -> {
                // Device activation finished: mark it complete and move on to registration.
                val fragment = target as MAtmRegisterDeviceFragment
                // The progress dialog is closed first, then the step icons and panels are
                // switched.
                fragment.cancelProgressDialog()
                fragment.binding.activateStepIcon
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.device_activate_complete_icon
                        )
                    )
                fragment.binding.registerStepIcon
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.device_register_start_icon
                        )
                    )
                // Only one step panel stays visible: activation is hidden while the registration
                // step and its action view are shown.
                fragment.binding.activateStepView.visibility = View.GONE
                fragment.binding.registerStepView.visibility = View.VISIBLE
                fragment.binding.registerActionView.visibility = View.VISIBLE
            }
        }
    }
}
