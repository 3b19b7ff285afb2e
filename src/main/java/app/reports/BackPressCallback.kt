/*
 * Handles the system back press for five report and SyroVex screens, chosen by the integer type
 * given at construction together with the screen instance. Types 0 and 1 pop the screen's parent
 * fragment back stack. Types 2 to 4 show a confirm and cancel dialog built from string resources,
 * and its confirm button finishes the host activity. The callback is created enabled, so it takes
 * every back press once registered; for any other type no case matches and the press is consumed
 * with no effect.
 */
package app.reports

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import com.pridelor.merchant.R
import com.ralbevex.syrovex.ui.SyroVexPanDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexSummaryFragment

class BackPressCallback(
    private val target: Any,
    private val type: Int,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Target must be the class its type case casts to, or a ClassCastException is thrown.
        when (type) {
            // popBackStack is queued rather than run at once, so the fragment is still attached
            // when this method returns.
            0 -> (target as CommissionReportFragment).parentFragmentManager.popBackStack()
            1 -> (target as CommissionReportListFragment).parentFragmentManager.popBackStack()
            2 ->
                (target as SyroVexPanDetailsFragment).apply {
                    // A detached fragment has a null context, so no dialog is shown and the back
                    // press is swallowed without effect.
                    context?.let {
                        // Arguments are context, title, message, confirm label and cancel label,
                        // in that order, followed by the callback that exitOnConfirm builds for
                        // this fragment.
                        DialogUtils2.showErrorDialog(
                            it,
                            resources.getString(R.string.exit),
                            resources.getString(R.string.syrovex_exit_msg),
                            resources.getString(R.string.confirm_label),
                            resources.getString(R.string.cancel_small),
                            exitOnConfirm(this),
                        )
                    }
                }
            // This is the same exit dialog as type 2, shown for the personal details screen.
            3 ->
                (target as SyroVexPersonalDetailsFragment).apply {
                    context?.let {
                        DialogUtils2.showErrorDialog(
                            it,
                            resources.getString(R.string.exit),
                            resources.getString(R.string.syrovex_exit_msg),
                            resources.getString(R.string.confirm_label),
                            resources.getString(R.string.cancel_small),
                            exitOnConfirm(this),
                        )
                    }
                }
            // This is the same exit dialog again, shown for the summary screen.
            4 ->
                (target as SyroVexSummaryFragment).apply {
                    context?.let {
                        DialogUtils2.showErrorDialog(
                            it,
                            resources.getString(R.string.exit),
                            resources.getString(R.string.syrovex_exit_msg),
                            resources.getString(R.string.confirm_label),
                            resources.getString(R.string.cancel_small),
                            exitOnConfirm(this),
                        )
                    }
                }
            // Any other type is a search bar's own back handler, in BackPressCallbackLibraryParts.kt,
            // left out of the build.
        }
    }

    /** Confirming the re-KYC exit dialog finishes the whole host activity, as onboarding's screens do. */
    private fun exitOnConfirm(fragment: Fragment) = object : ErrorDialogCallback {
        // activity is null once the fragment is detached, and then confirming does nothing.
        override fun btnClickListener() {
            fragment.activity?.finish()
        }
    }
}
