/*
 * Turns the outcome of a transaction request into feedback on BbpsTxnDetailsActivity, with
 * actionType naming both the call and its outcome. Codes 0 and 4 show success toasts, code 2 fills
 * rrnValue and paymentModeValue from bill details, and 1, 3 and every other code are treated as
 * errors. Each branch dismisses the progress before updating the screen.
 */
package app.bbps.txn

import android.widget.Toast
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.data.models.BbpsBillDetailsDTO
import com.pridelor.merchant.ui.bbpsTxns.BbpsTxnDetailsActivity

class TxnResultHandler(
    val activity: BbpsTxnDetailsActivity,
    val actionType: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (actionType) {
            0 -> {
                activity.dismissProgress()
                Toast.makeText(activity, "Refund initiate successfully", Toast.LENGTH_LONG).show()
            }
            // The error branches cast result to ErrorDto, so a result of any other type throws
            // ClassCastException.
            1 -> { showErrorToast(result as ErrorDto) }
            2 -> {
                result as BbpsBillDetailsDTO
                activity.dismissProgress()
                activity.rrnValue.text = result.caNumber
                activity.paymentModeValue.text = result.paymentMode
            }
            3 -> { showErrorToast(result as ErrorDto) }
            4 -> {
                activity.dismissProgress()
                Toast.makeText(activity, "Request resend successfully", Toast.LENGTH_LONG).show()
            }
            else -> { showErrorToast(result as ErrorDto) }
        }
    }

    /**
     * Codes 1 and 3 show the message carried by the error. Every other code, including the success
     * codes if this is called directly, shows a fixed generic text.
     */
    fun showErrorToast(error: ErrorDto) {
        when (actionType) {
            1 -> {
                activity.dismissProgress()
                Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
            }
            3 -> {
                activity.dismissProgress()
                Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
            }
            else -> {
                activity.dismissProgress()
                Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_LONG).show()
            }
        }
    }
}
