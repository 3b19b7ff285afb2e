/*
 * Turns a click on the load-cash screen into a view-model request, with mode picking which one.
 * Mode 0 sends the mobile and amount, mode 1 also sends the OTP typed into scrollView, and any
 * other mode repeats the mode 0 request. Each branch shows progress first and reads the fragment's
 * binding with !!, so a click must only arrive while that binding is non-null.
 */
package app.events

import upiload.UpiLoadFragment
import android.view.View
import com.zalmevex.apblib.util.DialogUtil

class UpiLoadClickListener(
    val fragment: UpiLoadFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (mode) {

            0 -> {
                DialogUtil.showProgress(fragment.requireContext())
                fragment.loadCashViewModel.requestLoadCash(
                    mobile = fragment.binding!!.secondaryInput.text.toString(),
                    amount = fragment.binding!!.contentView.text.toString()
                )
            }

            1 -> { // submit together with the entered OTP
                DialogUtil.showProgress(fragment.requireContext())
                fragment.loadCashViewModel.submitRequestLoadCash(
                    mobile = fragment.binding!!.secondaryInput.text.toString(),
                    amount = fragment.binding!!.contentView.text.toString(),
                    otp = fragment.binding!!.scrollView.text.toString()
                )
            }

            else -> { // clear the OTP field and request again
                // Both the OTP text and its old error are cleared before the repeat request, so a
                // rejected code and its message do not stay on screen while the new request runs.
                fragment.binding!!.footerText.error = null
                fragment.binding!!.scrollView.text = null
                DialogUtil.showProgress(fragment.requireContext())
                fragment.loadCashViewModel.requestLoadCash(
                    mobile = fragment.binding!!.secondaryInput.text.toString(),
                    amount = fragment.binding!!.contentView.text.toString()
                )
            }
        }

    }

}
