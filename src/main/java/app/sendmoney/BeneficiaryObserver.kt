package app.sendmoney

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil

/**
 * Shows the send-money summary screen the retailer view model's error message: the progress
 * closes and the message, when there is one, is shown as a toast.
 */
class BeneficiaryObserver(val fragment: SendMoneySummaryFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        DialogUtil.dismissProgress()
        val message = value as String?
        if (!message.isNullOrEmpty()) {
            Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
