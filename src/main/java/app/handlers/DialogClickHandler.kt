package app.handlers

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import auth.AuthFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.util.PermissionUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.promoter.activity.BoardMerchantActivity
import consent.ConsentFragment
import exitflow.ExitConfirmFragment
import app.merchant.ui.PaymentFragment
import app.merchant.ui.DashboardFragment
import app.pension.ui.ApyProfileFragment
import notice.NoticeFragment
import redirect.RedirectDialogFragment
import remittance.RemittanceFragment
import security.SettingsHelper

/**
 * Dialog click listener whose action on [target] is selected by [kind].
 */
class DialogClickHandler(
    val target: Any?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * kind selects both the action and the type target is cast to. Kinds 4, 12, 17, 18 and any
     * kind above 22 dismiss the dialog and finish a BoardMerchantActivity.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            // The pressed button is hidden before forwarding, so it takes no second tap. The
            // wrapped listener receives a null view.
            16 -> {
                (di as AlertDialog).getButton(which).visibility = View.INVISIBLE
                (target as View.OnClickListener?)?.onClick(null)
            }
            // Forwards the cancel to the wrapped listener with the same dialog.
            14 -> (target as DialogInterface.OnCancelListener).onCancel(di)
            13 -> (target as DialogInterface.OnClickListener).onClick(di, which)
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
            9 -> {
                val fragment = target as ConsentFragment
                val requestCode = ConsentFragment.requestCode
                // proceed runs before the dialog is dismissed.
                fragment.proceed()
                di!!.dismiss()
            }
            8 -> {
                (target as PaymentFragment).activity!!.finish()
            }
            7 -> {
                (target as DashboardFragment).activity!!.supportFragmentManager.popBackStack()
            }
            // cancel rather than dismiss, so the dialog's cancel listener also runs.
            6 -> di!!.cancel()
            5 -> {
                val fragment: Fragment = target as NoticeFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                }
            }
            3 -> {
                val fragment: Fragment = target as ApyProfileFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    di!!.dismiss()
                }
            }
            // Kinds 2 and 21 take no action.
            2 -> return
            1 -> {
                val fragment: Fragment = target as ApyFragmentContainer
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    fragment.activity!!.finish()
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
            15 -> {
                (target as Fragment).activity!!.finish()
            }
            19 -> {
                // Settings open only when a context exists and canOpenSettings allows it. In that
                // case the dialog is dismissed and the error is skipped. Otherwise the dialog
                // stays open and the error is shown.
                val view = target as SecureInputView
                if (view.context != null) {
                    if (SettingsHelper.canOpenSettings(view.context)) {
                        di?.dismiss()
                        SettingsHelper.openSettings(view.context)
                        return
                    }
                }
                SettingsHelper.showSettingsError(view.context)
            }
            20 -> {
                val fragment = target as ExitConfirmFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    val requestCode = ExitConfirmFragment.requestCode
                    fragment.exit()
                }
            }
            21 -> {}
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
                    if (PermissionUtils2.hasPermission(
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
                                    kotlin.collections.unsigned.a_2.i(fragment.locationData),
                                    AppUtil.getCurrentTimestamp()
                                )
                            }
                        }
                    } else {
                        fragment.initiateLocation(true)
                    }
                }
            }
            else -> {
                di!!.dismiss()
                (target as BoardMerchantActivity).finish()
            }
        }
    }
}
