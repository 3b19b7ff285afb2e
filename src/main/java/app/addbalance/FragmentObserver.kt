/*
 * Handles AddBalanceModeFragment's LiveData by kind: 0 only closes the progress dialog, and any
 * other kind also toasts the reply, or a generic message when it is null.
 */
package app.addbalance

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class FragmentObserver(private val fragment: AddBalanceModeFragment,private  val kind: Int) : Observer<Any?> {
    override fun onChanged(reply: Any?) {
        when(kind){

            0-> {
                DialogUtil.dismissProgress()
            }

            else -> {
                val errorReply = reply as String?
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(errorReply?: fragment.getString(R.string.something_went_wrong))
            }
        }
    }
}
