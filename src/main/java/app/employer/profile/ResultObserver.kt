/*
 * Closes the progress dialog when EmployerSummaryFragment's data or error LiveData changes. For
 * any type other than 0, it also shows the message as an error toast.
 */
package app.employer.profile

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class ResultObserver(val fragment: EmployerSummaryFragment, val type: Int):Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (type) {
            0 -> {
                DialogUtil.dismissProgress()
            }
            else -> {
                // A null message falls back to server_error. A non-null value that is not a String
                // throws ClassCastException.
                val message = response as String?
                DialogUtil.dismissProgress()
                val errorMessage: String = message ?: fragment.getString(R.string.server_error)
                AppUtil.showErrorToast(errorMessage)
            }
        }
    }
}
