package app.reports

import android.widget.Toast
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

/**
 * Modes 0 and 1 report an error message; any other mode shows a toast
 * when the selection limit has been reached.
 */
class ResultCallback : Function1<Any?, Unit> {
    val mode: Int
    val fragment: CommissionReportListFragment

    constructor(fragment: CommissionReportListFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }

    /**
     * Ends the progress dialog first. A null message falls back to the something_went_wrong
     * string.
     */
    operator fun invoke(message: String?) {
        DialogUtil.dismissProgress()
        AppUtil.showErrorToast(message ?: fragment.getString(R.string.something_went_wrong))
    }

    override fun invoke(result: Any?) {
        when (mode) {
            0, 1 -> invoke(result as String?)
            else -> if (result as Boolean) {
                Toast.makeText(
                    fragment.requireContext(), "Selection limit reached!", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
