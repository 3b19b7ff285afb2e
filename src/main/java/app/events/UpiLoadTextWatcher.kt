/*
 * Checks input on the load-cash screen as the user types, with mode choosing the field: 0 for
 * mobile, 1 for amount, and any other value for OTP. onTextChanged clears that field's old error
 * and, for mobile and amount, re-runs the fragment's check with errors shown. afterTextChanged
 * then refreshes the proceed button for those two modes, while OTP mode enables or disables the
 * secondary button itself.
 */
package app.events

import upiload.UpiLoadFragment
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.pridelor.merchant.R

class UpiLoadTextWatcher(
    val fragment: UpiLoadFragment,
    val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


        when(mode){

            0->{
                fragment.binding!!.hintText.error = null
                fragment.apply {
                    isMobileValid(s = s.toString(), shouldShowError = true)
                }
            }

            1 ->{
                fragment.binding!!.titleText.error = null
                fragment.apply {
                    isAmountValid(s = s.toString(), shouldShowError = true)
                }
            }

            else ->{
                fragment.binding!!.footerText.error = null
            }

        }

    }

    override fun afterTextChanged(s: Editable?) {
        when(mode){

            0->{
                fragment.updateProceedButton()
            }

            1 ->{
                fragment.updateProceedButton()
            }

            else ->{
                val otpString = s.toString()
                val validOtp: Boolean
                // Only length is checked. For example, "" gives the enter-OTP message, "1234"
                // (length 4) gives the valid-OTP message, and any text of 6 or more characters
                // passes, digits or not.
                when {
                    otpString.isEmpty() -> {
                        validOtp = false

                        fragment.binding!!.footerText.error =
                            fragment.getString(R.string.upi_load_please_enter_otp)
                    }
                    otpString.length < 6 -> {
                        validOtp = false
                        fragment.binding!!.footerText.error =
                            fragment.getString(R.string.upi_load_please_enter_valid_otp)
                    }
                    else -> {
                        validOtp = true
                    }
                }

                // The enabled flag and the background colour are set together, so the button's
                // look always matches whether it can be pressed.
                if (validOtp) {
                    fragment.binding!!.secondaryButton.isEnabled =true
                    fragment.binding!!.secondaryButton.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.upi_load_button_color))
                } else {
                    fragment.binding!!.secondaryButton.isEnabled = false
                    fragment.binding!!.secondaryButton.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.upi_load_button_disable_color))
                }

            }

        }


    }

}
