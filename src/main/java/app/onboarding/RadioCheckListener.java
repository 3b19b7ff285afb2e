/*
 * Radio-group handler shared by four screens, where the mode decides which fragment type owner is
 * cast to. Mode 0 handles a yes/no group on AadhaarPersonalDetailsFragment. Modes 1 and 2 show or
 * hide the PAN acknowledgement rows on OnboardCustomerDetailsFragment and KuaOnboardFragment. Any
 * other mode sets the app environment on LoginCredentialsFragment.
 */
package app.onboarding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.bumptech.glide.LocationChecks;
import app.api.request.SmeDetailsRequest;
import app.auth.session.SessionHolder;
import app.login.LoginCredentialsFragment;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
  public final int mode;
  public final BaseEventFragment owner;

  public RadioCheckListener(BaseEventFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    BaseEventFragment owner = this.owner;
    switch (this.mode) {
      case 0:
        if (checkedId == R.id.radioBtnYes) {
          // When the session already holds corporates, Yes only reveals the corporate spinner.
          // Otherwise the code moves on to location checks before it submits an SmeDetailsRequest.
          if (SessionHolder.get().corporates.size() > 0) {
            ((AadhaarPersonalDetailsFragment) owner).rootView.findViewById(R.id.rr_onboard3_corporate_spinner).setVisibility(View.VISIBLE);
          } else {
            AadhaarPersonalDetailsFragment fragment = (AadhaarPersonalDetailsFragment) owner;
            // Both the fine-location permission and enabled location services are needed. If
            // either is missing, initiateLocation(true) runs and no request is sent.
            if (PermissionUtils.hasPermission(fragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(fragment.getActivity())) {
              // When LocationChecks.i() and LocationChecks.j() both return true, a progress dialog
              // is shown and SmeDetailsRequest runs on the CPU-bound pool, off the UI thread.
              // Otherwise an error dialog with latlon_not_match appears.
              if (LocationChecks.i() && LocationChecks.j()) {
                int defaultIndex = AadhaarPersonalDetailsFragment.DEFAULT_INDEX;
                DialogUtil.showProgress(fragment.getActivity());
                ThreadPools.cpuBoundExecutor.submit(new SmeDetailsRequest());
              } else {
                AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
              }
            } else {
              fragment.initiateLocation(true);
            }
          }
        } else if (checkedId == R.id.radioBtnNo) {
          AadhaarPersonalDetailsFragment fragment = (AadhaarPersonalDetailsFragment) owner;
          fragment.rootView.findViewById(R.id.rr_onboard3_corporate_spinner).setVisibility(View.GONE);
          // The -1 marks that no corporate is chosen, the same value SpinnerItemListener sets in
          // onNothingSelected.
          fragment.corporateIndex = -1;
        }
        break;
      case 1:
        if (checkedId == R.id.radio_frag_onboard_kuapan_yes) {
          OnboardCustomerDetailsFragment fragment = (OnboardCustomerDetailsFragment) owner;
          fragment.panAckNumberRow.setVisibility(View.VISIBLE);
          fragment.panAckDateRow.setVisibility(View.VISIBLE);
        } else {
          OnboardCustomerDetailsFragment fragment = (OnboardCustomerDetailsFragment) owner;
          fragment.panAckNumberRow.setVisibility(View.GONE);
          fragment.panAckDateRow.setVisibility(View.GONE);
          // Any check other than the yes button counts as no here. Hiding the rows also blanks
          // their fields, so stale acknowledgement values are not kept.
          fragment.panAckNumberLayout.getEditText().setText("");
          fragment.panAckDateLayout.getEditText().setText("");
        }
        break;
      case 2:
        if (checkedId == R.id.radio_frag_onboard_kuapan_yes) {
          KuaOnboardFragment fragment = (KuaOnboardFragment) owner;
          fragment.panAckNumberRow.setVisibility(View.VISIBLE);
          fragment.panAckDateRow.setVisibility(View.VISIBLE);
        } else {
          KuaOnboardFragment fragment = (KuaOnboardFragment) owner;
          fragment.panAckNumberRow.setVisibility(View.GONE);
          fragment.panAckDateRow.setVisibility(View.GONE);
          fragment.panAckLayout.getEditText().setText("");
          fragment.panAckDateLayout.getEditText().setText("");
        }
        break;
      default:
        // The checked RadioButton's tag string is copied into the static
        // ApblApplication.environment.
        ApblApplication.environment = ((RadioButton) ((LoginCredentialsFragment) owner).rootView.findViewById(checkedId)).getTag().toString();
        break;
    }
  }
}
