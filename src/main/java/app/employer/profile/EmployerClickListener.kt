/*
 * Handles taps on the employer profile screen, choosing a path from the type fixed at
 * construction. Types 0 and 1 call the fragment's validateAndSubmit with false or true. Type 2
 * checks the email field and any other type checks the mobile field; on success both show progress
 * and call the fragment's viewModel register with "SEND_OTP", and on failure they set an error on
 * a TextInputLayout instead.
 */
package app.employer.profile

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.garnerex.retailer.core.customview.RegularEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import app.log.DialogUtils2

class EmployerClickListener(private val fragment: EmployerProfileDetailsFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.validateAndSubmit(false)
            1 -> fragment.validateAndSubmit(true)
            2 -> {
                val binding = fragment.binding
                val email = (binding.llCategory as RegularEditText).text.toString()
                when {
                    // An empty email or one that DialogUtils2.isValidEmail rejects sets the error
                    // on llSummaryContainer and sends no request.
                    email.isNotEmpty() && DialogUtils2.isValidEmail(email) -> {
                        binding.tvModify.visibility = View.VISIBLE
                        // The request carries the mobile text and the email text, both read again
                        // from their fields.
                        val requestBody = EmployerRegistrationRequest(
                            (binding.edtMobileNo as AppCompatEditText).text.toString(), (binding.llCategory as RegularEditText).text.toString()
                        )
                        DialogUtil.showProgress(fragment.requireContext())
                        binding.tvModify.visibility = View.VISIBLE
                        fragment.viewModel.register(requestBody, "SEND_OTP")
                    }
                    else -> (binding.llSummaryContainer as TextInputLayout).error = fragment.getString(R.string.empty_empo_valid_email)
                }
            }
            else -> {
                val binding = fragment.binding
                when {
                    (binding.edtMobileNo as AppCompatEditText).text.toString().isNotEmpty() && (binding.edtMobileNo as AppCompatEditText).text.toString().length == 10 -> {
                        // Only the mobile number goes into this request.
                        val mainRequest = EmployerRegistrationRequest((binding.edtMobileNo as AppCompatEditText).text.toString())
                        DialogUtil.showProgress(fragment.requireContext())
                        fragment.viewModel.register(mainRequest, "SEND_OTP")
                    }
                    else -> (binding.rlHeaderInner as TextInputLayout).error = fragment.getString(R.string.empty_empo_valid_mobile)
                }
            }
        }
    }

}
