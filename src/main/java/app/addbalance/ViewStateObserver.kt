/*
 * Reacts to AddBalanceFragment's LiveData, with the branch fixed by the kind given at
 * construction. Kind 0 clears the distributor number text. Kind 2 shows a request-sent dialog
 * whose button goes to the fragment's actionHandler. Kinds 1 and 3 toast the error reply or a
 * generic message. Any other kind expects a string, and on "RetDist" it locks the amount input and
 * reveals the MPIN field.
 */
package app.addbalance

import android.view.View
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

class ViewStateObserver(private val fragment: AddBalanceFragment,private  val kind: Int) : Observer<Any?> {

    override fun onChanged(reply: Any?) {
        when(kind){

            0-> {
                // Every numbered branch dismisses the progress dialog first, so the dialog never
                // stays up once a reply arrives.
                DialogUtil.dismissProgress()
                (fragment.binding!!.distNumber as TypefaceTextView).text = null
            }

            1->{
                val errorReply = reply as String?
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(errorReply?: fragment.getString(R.string.something_went_wrong))
            }

            2->{
                DialogUtil.dismissProgress()
                var description = fragment.getString(R.string.request_multiple_count_text)
                description = String.format(description, null)
                DialogUtil.showIconTitleDialog(
                    fragment.activity,
                    R.drawable.vector_tick_green,
                    fragment.getString(R.string.request_sent_text),
                    fragment.getString(R.string.awaiting_approval_text),
                    description, "OK", false,
                    fragment.actionHandler
                )
            }

            3 -> {
                val errorReply = reply as String?
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(errorReply?: fragment.getString(R.string.something_went_wrong))
            }

            else ->{
                // A reply that is not a String makes this cast throw; a null reply passes and
                // matches nothing.
                val data = reply as String?
                if (data == "RetDist") {
                    (fragment.binding!!.amountInput as SecureInputView).isEnabled = false
                    (fragment.binding!!.mpinLayout as TextInputLayout).visibility = View.VISIBLE
                    // The flag is set together with the visible MPIN field, so the fragment's
                    // state and its UI stay in step.
                    fragment.isMpinStep = true
                }
            }
        }
    }


}
