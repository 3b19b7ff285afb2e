/*
 * Dismisses the progress dialog on each LiveData value, then either appends the value (cast to a
 * list) to RootFragment.items in DEFAULT_MODE or, in any other mode, toasts it as an error,
 * falling back to server_error when null.
 */
package app.employer.profile

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class HistoryObserver(val owner : RootFragment, val mode : Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when(mode){
            RootFragment.DEFAULT_MODE->{
                @Suppress("UNCHECKED_CAST")
                val newData = data as List<Any>
                DialogUtil.dismissProgress()
                owner.items.addAll(newData)
            }
            else -> {
                DialogUtil.dismissProgress()
                AppUtils2.showErrorToast(((data as String?) ?: owner.getString(R.string.server_error)))
            }
        }
    }
}
