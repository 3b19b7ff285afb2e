/*
 * Handles a merchant-auth result by closing the progress dialog, clearing the session and popping
 * the current screen. It then routes on the fragment's "optionSelected" argument: 1 opens the
 * Aadhaar Pay menu, and any other value opens the web transaction screen.
 */
package app.handlers;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

public final class AadhaarPayOptionObserver implements Observer {

    public final AadhaarAuthFragment fragment;

    public AadhaarPayOptionObserver(AadhaarAuthFragment aadhaarAuthFragment) {
        this.fragment = aadhaarAuthFragment;
    }

    @Override
    public final void onChanged(Object value) {
        final AadhaarAuthFragment aadhaarAuthFragment = this.fragment;
        MerchantAuthResponseDTO.DataDTO dataDTO = (MerchantAuthResponseDTO.DataDTO) value;
        DialogUtil.dismissProgress();
        AppUtils2.clearSession();
        // Pops only while the fragment is attached to an activity; a detached fragment goes
        // straight to routing.
        if (aadhaarAuthFragment.getActivity() != null) {
            aadhaarAuthFragment.getActivity().getSupportFragmentManager().popBackStack();
        }
        // This is the same as arguments being present with optionSelected equal to 1. A missing
        // key reads as 0 from Bundle.getInt, so it falls through to the web screen.
        if (!(aadhaarAuthFragment.getArguments() == null || aadhaarAuthFragment.getArguments().getInt("optionSelected") != 1)) {
            AadhaarAuthFragment.replaceFragment(aadhaarAuthFragment, new AepsMenuFragment(), "BHIM Aadhaar Pay");
            return;
        }
        AepsWebFragment aepsWebFragment = new AepsWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUtil.getAepsUrl("AEPS"));
        aepsWebFragment.setArguments(bundle);
        AppUtils2.saveSelection("selectedOption", "AEPS");
        AadhaarAuthFragment.replaceFragment(aadhaarAuthFragment, aepsWebFragment, "transaction_web_view");
    }
}
