/*
 * Handles the OK and Cancel buttons of the registration fragment's confirmation dialog, and both
 * buttons dismiss the fragment's alertDialog. OK can also send an OTP verification request, and
 * Cancel re-enables the submit button.
 */
package app.sendmoney;

import app.dialogs.DialogCallback;
import app.dto2.SBASendOtpRequestDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;

import java.util.Objects;

public final class ConfirmDialogListener implements DialogCallback {
    public final CustomerRegistrationFragment registrationFragment;
    public final boolean sendOtpOnConfirm;

    public ConfirmDialogListener(CustomerRegistrationFragment customerRegistrationFragment, boolean z) {
        this.registrationFragment = customerRegistrationFragment;
        this.sendOtpOnConfirm = z;
    }

    @Override
    public final void onOkClicked(String text) {
        boolean z = this.sendOtpOnConfirm;
        CustomerRegistrationFragment customerRegistrationFragment = this.registrationFragment;
        // The request is sent only when the listener was built with true and the fragment's flow
        // type is one of the three OTP-based flows; otherwise OK just closes the dialog.
        if (z && (Objects.equals(customerRegistrationFragment.flowType, "new_otp_flow") || Objects.equals(customerRegistrationFragment.flowType, "new_upgrade_aft_flow") || Objects.equals(customerRegistrationFragment.flowType, "new_eligibility_flow"))) {
            // Built from a generated device id and the fragment's customerId and aftFlag; the
            // progress dialog is shown before the request is made.
            SBASendOtpRequestDTO sBASendOtpRequestDTO = new SBASendOtpRequestDTO(AppUtil.generateDeviceId(), customerRegistrationFragment.customerId, customerRegistrationFragment.aftFlag, false);
            DialogUtil.showProgress(customerRegistrationFragment.getContext());
            customerRegistrationFragment.registrationViewModel.verifyCustomer(sBASendOtpRequestDTO);
        }
        customerRegistrationFragment.alertDialog.dismiss();
    }

    @Override
    public final void onCancelClicked() {
        CustomerRegistrationFragment customerRegistrationFragment = this.registrationFragment;
        // Re-enabling the button lets the user submit again after backing out.
        CustomerRegistrationFragment.enableButton(customerRegistrationFragment.submitButton);
        customerRegistrationFragment.alertDialog.dismiss();
    }
}
