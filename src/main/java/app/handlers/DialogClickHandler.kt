package app.handlers

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.promoter.activity.BoardMerchantActivity
import consent.ConsentFragment
import exitflow.ExitConfirmFragment
import app.merchant.ui.PaymentFragment
import app.merchant.ui.DashboardFragment
import app.pension.ui.ApyProfileFragment
import app.auth.session.isSecureKeyboardEnabled
import app.auth.session.openGboardPlayStore
import app.auth.session.openKeyboardSettings

/**
 * Dialog click listener whose action on [target] is selected by [kind].
 */
class DialogClickHandler(
    val target: Any?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * kind selects both the action and the type target is cast to. Kinds 4, 12, 17, 18 and any
     * kind above 22 (and the kinds kept in DialogClickHandlerUnusedKinds.kt, which no source passes)
     * dismiss the dialog and finish a BoardMerchantActivity.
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
            15 -> {
                (target as Fragment).activity!!.finish()
            }
            19 -> {
                // The keyboard settings open only when a context exists and a secure keyboard is
                // enabled to switch to. In that case the dialog is dismissed; otherwise the dialog
                // stays open and the Play Store page of Gboard opens.
                val view = target as SecureInputView
                if (view.context != null) {
                    if (isSecureKeyboardEnabled(view.context)) {
                        di?.dismiss()
                        openKeyboardSettings(view.context)
                        return
                    }
                }
                openGboardPlayStore(view.context)
            }
            20 -> {
                val fragment = target as ExitConfirmFragment
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    val requestCode = ExitConfirmFragment.requestCode
                    fragment.exit()
                }
            }
            21 -> {}
            else -> {
                di!!.dismiss()
                (target as BoardMerchantActivity).finish()
            }
        }
    }
}
