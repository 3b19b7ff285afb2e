/*
 * Closes the progress dialog when an observed value arrives and, for every kind except 1, shows
 * that value as an error toast; the kind given at construction picks the branch for all changes.
 */
package app.ui3

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil

/**
 * Kinds 0, 2, 3, 5, 6, 7, 8 and any unlisted value run identical code; only kinds 1 and 4 differ.
 */
class MessageObserver(val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // The cast throws on a null or non-String value before dismissProgress runs, so in
                // that case the dialog stays open.
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            1 -> {
                // Kind 1 only checks that the value is a list; its contents are not read and no
                // toast is shown.
                t as List<*>
                DialogUtil.dismissProgress()
            }

            2 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            3 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            4 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                // Kind 4 resets state after the dialog closes and before the toast appears.
                AppUtils2.resetState()
                AppUtil.showErrorToast(msg)
            }

            5 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            6 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            7 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            8 -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }

            else -> {
                val msg = t as String
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(msg)
            }
        }
    }
}
