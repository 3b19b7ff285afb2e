package app.onboarding2

import android.view.View
import android.widget.Toast
import app.binding2.CheckboxFormBinding
import com.pridelor.merchant.R

/**
 * The PAN dialog's buttons: kind 0 closes it; kind 1 checks the name, PAN and birth date (and the
 * consent where the screen asks for it), then sends the details once the captcha passes.
 */
class PanUpgradeClickListener(
    private val binding: CheckboxFormBinding,
    private val fragment: UpgradeMerchantProfileFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            fragment.dismissPanDialog()
            return
        }
        val name = binding.confirmPasswordInput.text.toString().trim()
        val pan = binding.mobileInput.text.toString().trim()
        when {
            name.isEmpty() -> {
                binding.firstLayout.isErrorEnabled = true
                binding.firstLayout.error = fragment.getString(R.string.enter_name)
            }
            !fragment.isValidPan(pan) -> {
                binding.secondLayout.isErrorEnabled = true
                binding.secondLayout.error = fragment.getString(R.string.invalid_pan_number)
            }
            binding.passwordInput.text.toString().isEmpty() -> binding.passwordInput.error = fragment.getString(R.string.error_dob_entry)
            fragment.isDisabilityConsent && !binding.agreeCheckBox.isChecked ->
                Toast.makeText(fragment.activity, fragment.getString(R.string.provide_consent), Toast.LENGTH_SHORT).show()
            else -> {
                fragment.panDetails = binding
                fragment.onUserClickedOnButton(binding.agreeCheckBox.isChecked, false)
            }
        }
    }
}
