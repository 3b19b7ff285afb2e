package app.sendmoney

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.pridelor.merchant.R

/**
 * Asks for the OTP that the customer registration sent to the customer, and registers again with
 * it on the registration screen that is showing in the activity's container. Cancel re-enables
 * that screen's submit button.
 */
class OtpRegisterDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val otpInput = EditText(requireActivity())
        otpInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        otpInput.filters = arrayOf(InputFilter.LengthFilter(6))
        otpInput.setHint(R.string.enter_otp)
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setView(otpInput)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                registrationScreen()?.submitRegistration(otpInput.text.toString(), null)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                registrationScreen()?.let { CustomerRegistrationFragment.enableButton(it.submitButton) }
            }
            .create()
    }

    private fun registrationScreen(): CustomerRegistrationFragment? =
        requireActivity().supportFragmentManager.findFragmentById(R.id.frag_container) as? CustomerRegistrationFragment
}
