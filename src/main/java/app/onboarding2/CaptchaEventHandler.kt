package app.onboarding2

import app.bridge3.ExecutorHolder
import app.log.DialogUtils2
import app.onboarding3.UpgradeAadhaarTask
import app.onboarding3.UpgradeProfileDetailsTask
import com.ralbevex.onboarding.utils.EventHandler

/**
 * The captcha of the upgrade screen passed: with [isSubmitClick] the Aadhaar entered in the Aadhaar
 * dialog goes for verification, otherwise the PAN dialog's details are sent. [isFirstClick] carries
 * the consent box's state. An empty token sends nothing.
 */
class CaptchaEventHandler(
    private val fragment: UpgradeMerchantProfileFragment,
    private val isSubmitClick: Boolean,
    private val isFirstClick: Boolean
) : EventHandler<String> {
    override fun onEvent(data: String) {
        if (data.isEmpty()) {
            DialogUtils2.hideProgressDialog()
            return
        }
        DialogUtils2.showProgressDialog(fragment.activity)
        if (isSubmitClick) {
            ExecutorHolder.executor.submit(
                UpgradeAadhaarTask(isFirstClick, fragment.aadhaarNumber, data, fragment.selectedAuthMode)
            )
        } else {
            val pan = fragment.panDetails ?: return
            ExecutorHolder.executor.submit(
                UpgradeProfileDetailsTask(
                    isFirstClick,
                    pan.mobileInput.text.toString().trim(),
                    pan.confirmPasswordInput.text.toString().trim(),
                    pan.passwordInput.text.toString()
                )
            )
        }
    }
}
