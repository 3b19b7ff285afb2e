/*
 * Handles taps for a ValidateOtpFragment owner: action 0 checks the OTP field and submits a
 * "VERIFY_OTP" request, and any other action checks the mobile field and submits "SEND_OTP". Each
 * path shows a progress dialog before calling owner.viewModel.register, and OtpResultHandler
 * dismisses it when a result arrives.
 */
package app.employer.profile

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

class OtpClickListener(
    private val owner: ValidateOtpFragment, private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                var otp = (owner.binding.homeButton as RegularEditText).text.toString()
                // Any text shorter than six characters, such as "12345", sets the error and stops;
                // six or more characters pass, with no upper limit or digit check.
                if (otp.isEmpty() || otp.length < 6) {
                    (owner.binding.statusImage as TextInputLayout).error = owner.getString(R.string.error_length_otp)
                    return
                }
                // While sendCopyButton is disabled, the tap returns without a request; when it is
                // enabled, its background becomes btn_red_rounded before the request is sent.
                if ((owner.binding.sendCopyButton as AppCompatButton).isEnabled) {
                    (owner.binding.sendCopyButton as AppCompatButton).background =
                        owner.resources.getDrawable(R.drawable.btn_red_rounded, null)
                } else {
                    return
                }
                // owner.mobile comes from the "MOBILE" argument and stays " " when that argument
                // is absent.
                var employerRegistrationRequest = EmployerRegistrationRequest(
                    owner.mobile,
                    (owner.binding.infoCard as AppCompatEditText).text.toString(),
                    (owner.binding.homeButton as RegularEditText).text.toString()
                )
                DialogUtil.showProgress(owner.requireContext())
                owner.viewModel.register(employerRegistrationRequest, "VERIFY_OTP")
            }
            else -> {
                var mobile = (owner.binding.infoCard as AppCompatEditText).text.toString()
                // Only a length of exactly ten passes, so "98765" fails and any ten characters
                // pass.
                if (mobile.isEmpty() || mobile.length != 10) {
                    (owner.binding.statusImage as TextInputLayout).error =
                        owner.getString(R.string.empty_empo_valid_mobile)
                    return
                }
                var employerRegistrationRequest = EmployerRegistrationRequest(
                    (owner.binding.infoCard as AppCompatEditText).text.toString()
                )
                DialogUtil.showProgress(owner.requireContext())
                owner.viewModel.register(employerRegistrationRequest, "SEND_OTP")
            }
        }
    }
}
