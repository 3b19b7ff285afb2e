/*
 * Drives the Aadhaar Pay OTP flow for one AadhaarAuthFragment, with classId choosing the role each
 * instance plays on its LiveData. Role 1 takes a generated OTP and moves the screen to the entry
 * step. Role 3 takes a verified OTP and hands off to fingerprint consent. Roles 0, 2 and any other
 * treat the value as an error message. Every role dismisses the progress dialog, and only role 0
 * also clears the session.
 */
package app.handlers;

import android.view.View;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.FingerprintAuthenticator;
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayGenerateOTPResponseDTO;
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayVerifyOTPResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class AadhaarPayOtpObserver implements Observer {

    // Selects which callback this instance handles
    public final int classId;
    public final AadhaarAuthFragment fragment;

    public AadhaarPayOtpObserver(AadhaarAuthFragment aadhaarAuthFragment, int i) {
        this.classId = i;
        this.fragment = aadhaarAuthFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.classId;
        AadhaarAuthFragment aadhaarAuthFragment = this.fragment;
        switch (i) {
            // Role 0 is the failure path that also ends the session; see showToast.
            case 0:
                showToast((String) obj);
                return;
            case 1:
                AadhaarPayGenerateOTPResponseDTO aadhaarPayGenerateOTPResponseDTO = (AadhaarPayGenerateOTPResponseDTO) obj;
                DialogUtil.dismissProgress();
                aadhaarAuthFragment.aadhaarVerificationToken = aadhaarPayGenerateOTPResponseDTO.getVerificationToken();
                aadhaarAuthFragment.textInputLayoutOtp.setVisibility(View.VISIBLE);
                aadhaarAuthFragment.textViewResendOtp.setVisibility(View.VISIBLE);
                aadhaarAuthFragment.buttonSubmit.setText(aadhaarAuthFragment.getString(R.string.ap_proceed_btn));
                // Sets the fragment's step to 2, matching the button that was just relabelled to
                // proceed.
                aadhaarAuthFragment.optionSelected = 2;
                return;
            case 2:
                showToast((String) obj);
                return;
            case 3:
                AadhaarPayVerifyOTPResponseDTO aadhaarPayVerifyOTPResponseDTO = (AadhaarPayVerifyOTPResponseDTO) obj;
                DialogUtil.dismissProgress();
                int i2 = AadhaarAuthFragment.MODE_DEFAULT;
                // Pops the OTP screen before showing the fingerprint consent prompt in
                // frag_container. The fragment itself is passed as the authenticator's callback.
                aadhaarAuthFragment.getActivity().getSupportFragmentManager().popBackStack();
                new FingerprintAuthenticator(aadhaarAuthFragment.getFragmentManager(), R.id.frag_container).showFingerprint("I agree to use my own Aadhaar number as a Retailer/Merchant to avail AEPS services. Contoso Finance has informed me that my Aadhaar number will be stored with Contoso Finance used for login in future only", true, aadhaarAuthFragment);
                return;
            default:
                showToast((String) obj);
                return;
        }
    }

    /**
     * Shared error path that dismisses the progress dialog and shows the message as an error
     * toast. Role 0 clears the session before the toast; role 2 and the others do not.
     */
    public final void showToast(String message) {
        switch (this.classId) {
            case 0:
                DialogUtil.dismissProgress();
                AppUtils2.clearSession();
                AppUtil.showErrorToast(message);
                return;
            case 2:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
            default:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
        }
    }
}
