/*
 * Relays observed values to AccountSummaryFragment by type. Type 0 shows progress for true and
 * dismisses it for false or null, type 1 shows the value as a snackbar message, and any other type
 * navigates onward when the value is true.
 */
package app.onboarding

import android.widget.Button
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil
import com.google.android.material.snackbar.Snackbar

class ObserverDispatcher(
    val fragment: AccountSummaryFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val showProgress = value as Boolean?
                if (showProgress == true) {
                    DialogUtil.showProgress(fragment.context)
                } else {
                    DialogUtil.dismissProgress()
                }
            }

            1 -> {
                // A null value throws on this cast, and the Boolean cast in the last branch does
                // the same.
                val message = value as String
                val binding = fragment.binding!!
                Snackbar.make(binding.bodyView as Button, message.toString(), Snackbar.LENGTH_SHORT).show()
            }

            else -> {
                if (value as Boolean) {
                    fragment.navigateToNextFragment()
                }
            }
        }
    }
}
