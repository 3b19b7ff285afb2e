package app.sendmoney

import app.dialogs.DialogCallback

/**
 * The buttons of the customer registration screen's consent dialog. OK gives the consent; when the
 * dialog came from the submit button (upgradeFlow), the registration then goes on as a new submit.
 * Cancel re-enables the submit button.
 */
class ConsentDialogListener(val fragment: CustomerRegistrationFragment, val upgradeFlow: Boolean) :
    DialogCallback {

    override fun onOkClicked(text: String?) {
        fragment.showConsent = false
        if (upgradeFlow) {
            fragment.onClick(fragment.submitButton)
        }
    }

    override fun onCancelClicked() {
        CustomerRegistrationFragment.enableButton(fragment.submitButton)
    }
}
