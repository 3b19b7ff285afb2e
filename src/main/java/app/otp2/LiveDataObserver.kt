/*
 * Reacts to the OTP view models' LiveData for an OtpFragment, with the constructor's type choosing
 * the reaction for every emitted value. OtpFragment registers 0 for a sent OTP, 1 for a verified
 * OTP and 2 for a verification error. Each branch first dismisses the progress dialog shown before
 * the request.
 */
package app.otp2

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class LiveDataObserver(
    val owner: OtpFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> {
                // otp sent success
                DialogUtil.dismissProgress()

                owner.binding.inputLayoutCustNum.editText?.isEnabled = false
                // disable get otp button
                owner.binding.btnGetOtp.isEnabled = false
                // enable otp input
                owner.setInputsEnabled(true)
            }
            1 -> {
                // otp verified
                DialogUtil.dismissProgress()

                SweepInFragment()
                // A null number here throws before any navigation; requestOtp sets it, and
                // onCreate restores it from saved state.
                val customerId = owner.customerNum!!
                SweepInFragment().apply {
                    arguments = Bundle().apply {
                        putString("customerId", customerId)
                    }
                }.also { fragment ->
                    owner.activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.frag_container, fragment)
                        ?.commit()
                }
            }
            else -> {
                // Values reaching this branch must be a String or null, or the cast throws.
                it as String?
                // show generic error if any
                DialogUtil.dismissProgress()
                DialogUtil.showErrorWithIcon(
                    owner.activity,
                    false,
                    it,
                    owner.retryListener
                )
            }
        }
    }
}
