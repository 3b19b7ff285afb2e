/*
 * Handles the denomination-configuration response for the CMS summary fragment and chooses the
 * next step. On a "0" status it saves the PAN-validation and denomination flags on the fragment.
 * If either flag is set, it pushes a denomination screen for multiple transactions or a
 * PAN-validation screen for other transactions. If neither is set, it goes straight to the OTP
 * request. A "FAIL" status shows the server's description, and any other outcome, including a null
 * response or an error, shows a generic message.
 */
package com.garnerex.cms.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.cms.dto.DenominationResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import app.syrolio.DenominationFragment;
import app.syrolio.PanValidationFragment;

import java.util.ArrayList;

import io.reactivex.SingleObserver;

public final class DenominationResponseCallback implements SingleObserver {

    public final CmsSummaryFragment fragment;

    public DenominationResponseCallback(CmsSummaryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No progress is shown here. Both `onSuccess` and `onError` still dismiss the progress dialog.
     */
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public final void onSuccess(Object o) {
        DenominationResponseDTO denominationResponseDTO = (DenominationResponseDTO) o;
        // The progress dialog is dismissed before the status is checked, so it closes on every
        // success path.
        DialogUtil.dismissProgress();
        // Status checks ignore case. Only "0" is treated as success here, and "fail" is matched
        // the same way as "FAIL".
        if (denominationResponseDTO != null && denominationResponseDTO.getMeta().getStatus().equalsIgnoreCase("0")) {
            // `ccmEnabled` holds the PAN-validation flag and `optionalFlag` holds the
            // denominations flag. Both bundles below are built from these two fields.
            fragment.ccmEnabled = denominationResponseDTO.getData().getPanValidationRequired();
            fragment.optionalFlag = denominationResponseDTO.getData().getDenominationsConfigured();
            if (denominationResponseDTO.getData().getPanValidationRequired() || denominationResponseDTO.getData().getDenominationsConfigured()) {
                if (denominationResponseDTO.getData().getDenominationsConfigured()) {
                    // The items are rebuilt only when denominations are configured. Otherwise the
                    // fragment keeps whatever items it already had.
                    fragment.items = DenominationResponseDTO.buildDenominationItems(denominationResponseDTO);
                }
                // The choice depends only on the `txnType` entry in the summary map. Any value
                // other than "multiple", including a missing one, leads to PAN validation.
                if ("multiple".equals(fragment.summaryData.get("txnType"))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_FORM_DATA", fragment.summaryData);
                    bundle.putSerializable("EXTRA_CMS_SUMMARY", fragment.cmsSummary);
                    // The items are copied into a new ArrayList so that the bundle holds a
                    // serializable list.
                    bundle.putSerializable("denomination_items", new ArrayList<>(fragment.items));
                    bundle.putBoolean("isPanValidate", fragment.ccmEnabled);
                    bundle.putBoolean("isMultipleTran", true);
                    bundle.putBoolean("isDenominationCapture", fragment.optionalFlag);
                    DenominationFragment denominationFragment = new DenominationFragment();
                    denominationFragment.setArguments(bundle);
                    // The screen is added on top of the current one, not in place of it, and goes
                    // on the back stack under its tag, so pressing back returns to the summary.
                    fragment.getActivity().getSupportFragmentManager()
                            .beginTransaction().add(R.id.frag_container, denominationFragment, "CmsAddDenominationFragment")
                            .addToBackStack("CmsAddDenominationFragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                } else {
                    // This bundle has the same keys as the multiple-transaction one, with
                    // `isMultipleTran` set to false.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_FORM_DATA", fragment.summaryData);
                    bundle.putSerializable("EXTRA_CMS_SUMMARY", fragment.cmsSummary);
                    bundle.putBoolean("isMultipleTran", false);
                    bundle.putSerializable("denomination_items", new ArrayList<>(fragment.items));
                    bundle.putBoolean("isPanValidate", fragment.ccmEnabled);
                    bundle.putBoolean("isDenominationCapture", fragment.optionalFlag);
                    PanValidationFragment panValidationFragment = new PanValidationFragment();
                    panValidationFragment.setArguments(bundle);
                    fragment.getActivity().getSupportFragmentManager()
                            .beginTransaction().add(R.id.frag_container, panValidationFragment, "CmsPanValidationFragment")
                            .addToBackStack("CmsPanValidationFragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            } else {
                // With neither flag set, no extra screen is needed and the OTP request starts at
                // once.
                fragment.submitOtpRequest();
            }
        } else if (denominationResponseDTO != null && denominationResponseDTO.getMeta().getStatus().equalsIgnoreCase("FAIL")) {
            AppUtil.showSnackbar(fragment.getView(), denominationResponseDTO.getMeta().getDescription());
        } else {
            // This covers a null response and any status other than "0" or "FAIL".
            AppUtil.showSnackbar(fragment.getView(), fragment.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public final void onError(Throwable e) {
        // A network or mapping error dismisses the progress and shows the same generic message as
        // an unknown status.
        DialogUtil.dismissProgress();
        AppUtil.showSnackbar(fragment.getView(), fragment.getString(R.string.something_went_wrong));
    }
}
