/*
 * Routes the landing fragment after an Aadhaar validation response. Each delivery hides the error
 * view and dismisses the progress dialog. It then picks one of three outcomes from the response
 * flags: go straight to the next screen, ask for a fingerprint with a consent text, or open the
 * login fragment.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.FingerprintAuthenticator;
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarValidatedResponseDTO;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class AadhaarValidationObserver implements Observer {
    public final AepsLandingFragment fragment;

    public AadhaarValidationObserver(AepsLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        AadhaarValidatedResponseDTO.DataDTO data = (AadhaarValidatedResponseDTO.DataDTO) value;
        this.fragment.errorView.setVisibility(View.GONE);
        DialogUtil.dismissProgress();
        // IsAadhaarValidateFlag is checked first, so when it is true IsValidated is never
        // consulted; optionSelected 1 picks the menu fragment and any other value the web
        // fragment.
        if (data.IsAadhaarValidateFlag()) {
            if (this.fragment.optionSelected == 1) {
                AepsLandingFragment.swapFragment(this.fragment, new AepsMenuFragment(), "BHIM Aadhaar Pay");
            } else {
                AepsLandingFragment.swapFragment(this.fragment, AepsLandingFragment.newWebFragment(this.fragment), "transaction_web_view");
            }
        } else if (data.IsValidated()) {
            // The fingerprint screen goes into R.id.frag_container through the fragment's
            // FragmentManager, with the landing fragment passed as the last argument.
            new FingerprintAuthenticator(this.fragment.getFragmentManager(), R.id.frag_container).showFingerprint(
                    "I agree to use my own Aadhaar number as a Retailer/Merchant to avail AEPS services. Northwind Finance has informed me that my Aadhaar number will be stored with Northwind Finance used for login in future only",
                    false, this.fragment);
        } else {
            // With neither flag set, the login fragment gets optionSelected in its arguments under
            // the key "optionSelected".
            Bundle bundle = new Bundle();
            bundle.putInt("optionSelected", this.fragment.optionSelected);
            this.fragment.replaceFragment(bundle, "Retailer Aadhaar Pay Login", new AadhaarAuthFragment());
        }
    }
}
