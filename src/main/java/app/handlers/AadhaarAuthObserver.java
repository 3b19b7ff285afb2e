/*
 * Reacts to a merchant auth response by hiding the fragment's error view, dismissing the progress
 * dialog, resetting shared state through AppUtils2 and popping the top back-stack entry. It then
 * opens the next screen chosen by the fragment's optionSelected.
 */
package app.handlers;

import android.view.View;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthResponseDTO;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

public final class AadhaarAuthObserver implements Observer {
    public final AepsLandingFragment fragment;

    public AadhaarAuthObserver(AepsLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        MerchantAuthResponseDTO.DataDTO data = (MerchantAuthResponseDTO.DataDTO) value;
        this.fragment.errorView.setVisibility(View.GONE);
        DialogUtil.dismissProgress();
        AppUtils2.resetState();
        // getActivity() returns null once the fragment is detached, so the pop is skipped then,
        // but the swap below still runs.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
        // optionSelected 1 leads to the menu fragment, and any other value leads to the web
        // fragment built by newWebFragment.
        if (this.fragment.optionSelected == 1) {
            AepsLandingFragment.swapFragment(this.fragment, new AepsMenuFragment(), "BHIM Aadhaar Pay");
        } else {
            AepsLandingFragment.swapFragment(this.fragment, AepsLandingFragment.newWebFragment(this.fragment), "transaction_web_view");
        }
    }
}
