/*
 * Carries out one step of the eSign registration screen per click. 0 starts registration, 1 closes
 * the terms frame, 2 submits once location is confirmed, and any other value begins a biometric
 * scan after the declaration and location checks. Case 2 and the default pass the same location
 * gate: fine location permission first, then location services, then two further checks that must
 * both pass. A missing permission or disabled location asks the fragment for location instead of
 * going on.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.function.Action;

import biometric.device.BiometricDeviceController;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

/**
 * Click action whose behaviour is chosen by the int given at construction. Every case works on the
 * same EsignRegisterFragment.
 */
public final class EsignRegisterClickAction implements Action {
    public final int action;
    public final EsignRegisterFragment fragment;

    public EsignRegisterClickAction(EsignRegisterFragment aadhaarAuthFragment, int previousPage) {
        this.action = previousPage;
        this.fragment = aadhaarAuthFragment;
    }

    @Override
    public final void accept(Object value) {
        int currentPage = this.action;
        EsignRegisterFragment aadhaarAuthFragment = this.fragment;
        switch (currentPage) {
            case 0:
                int initialAttempts = EsignRegisterFragment.INITIAL_ATTEMPTS;
                aadhaarAuthFragment.startRegistration();
                return;
            case 1:
                // Loading about:blank drops the terms page so the hidden web view keeps no content.
                aadhaarAuthFragment.registerFrame.setVisibility(View.GONE);
                aadhaarAuthFragment.termsWebView.loadUrl("about:blank");
                return;
            case 2:
                // fingerprintEnabled only decides what runs after the gate:
                // submitAadhaarRegistration when false, startAccountOpening when true.
                if (!aadhaarAuthFragment.fingerprintEnabled) {
                    if (PermissionUtils.hasPermissions(aadhaarAuthFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                        if (AppUtil.isLocationEnabled(aadhaarAuthFragment.getActivity())) {
                            // If either check fails, the user sees the latlon_not_match error and
                            // nothing is submitted; the early return skips the location request
                            // below.
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                aadhaarAuthFragment.submitAadhaarRegistration();
                                return;
                            } else {
                                AppUtil.showErrorDialog(aadhaarAuthFragment.getContext(), aadhaarAuthFragment.getString(R.string.latlon_not_match));
                                return;
                            }
                        }
                    }
                    // Reached when the permission is missing or location services are off. For
                    // example, with permission granted but location disabled, the inner checks are
                    // skipped and control falls through to here.
                    aadhaarAuthFragment.initiateLocation(true);
                    return;
                } else {
                    if (PermissionUtils.hasPermissions(aadhaarAuthFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                        if (AppUtil.isLocationEnabled(aadhaarAuthFragment.getActivity())) {
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                aadhaarAuthFragment.startAccountOpening();
                                return;
                            } else {
                                AppUtil.showErrorDialog(aadhaarAuthFragment.getContext(), aadhaarAuthFragment.getString(R.string.latlon_not_match));
                                return;
                            }
                        }
                    }
                    aadhaarAuthFragment.initiateLocation(true);
                    return;
                }
            default:
                // Once authenticated, the click only tells the user to go on to eSign and starts
                // no scan.
                if (!aadhaarAuthFragment.authenticated) {
                    // The declaration box must be ticked before any location check runs; if it is
                    // unticked, only a toast is shown and control reaches the final return.
                    if (!aadhaarAuthFragment.esignDeclarationCheckBox.isChecked()) {
                        Toast.makeText(aadhaarAuthFragment.getContext(), aadhaarAuthFragment.getResources().getString(R.string.message_accept_terms_condition), Toast.LENGTH_SHORT).show();
                    } else {
                        // The error text is cleared before the checks, so a stale message does not
                        // stay on screen while the scan starts or location is requested.
                        aadhaarAuthFragment.errorText.setVisibility(View.GONE);
                        Context context = ApblApplication.appContext;
                        if (PermissionUtils.hasPermissions(aadhaarAuthFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                            if (AppUtil.isLocationEnabled(aadhaarAuthFragment.getActivity())) {
                                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                    // The scan result is observed for the fragment's view lifetime
                                    // by a ConsentObserver with action 2, which reads it as a
                                    // DeviceModel and routes it by vendor.
                                    BiometricDeviceController.defaultConfig.getInstance().startScan(aadhaarAuthFragment.requireContext()).observe(aadhaarAuthFragment.getViewLifecycleOwner(), new ConsentObserver(aadhaarAuthFragment, 2));
                                    return;
                                } else {
                                    AppUtil.showErrorDialog(aadhaarAuthFragment.getContext(), aadhaarAuthFragment.getString(R.string.latlon_not_match));
                                    return;
                                }
                            }
                        }
                        aadhaarAuthFragment.initiateLocation(true);
                        return;
                    }
                } else {
                    Toast.makeText(aadhaarAuthFragment.getContext(), aadhaarAuthFragment.getString(R.string.apb_proceed_to_esign), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
