/*
 * Observes a single network call that returns charge details for a utility or insurance
 * transaction and opens the summary screen with them. A progress dialog is shown on subscribe and
 * dismissed on success or error. On success the amount, service charge, total and ccm flag are
 * copied from the response JSON into the caller's summary map, and then the summary screen is
 * opened with the form data. Failures show a snackbar, and JSON problems are only logged.
 */
package com.garnerex.cms.fragment;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.SingleObserver;

public final class CmsSummaryResponseCallback implements SingleObserver {

    public final UtilityInsuranceFragment fragment;

    /**
     * The caller's map is filled in place, so the caller sees the added charge fields as well.
     */
    public final HashMap summaryMap;

    public final HashMap formDataMap;

    public final String txnType;

    public CmsSummaryResponseCallback(UtilityInsuranceFragment fragment, String txnType, HashMap summaryMap,
                                      HashMap formDataMap) {
        this.fragment = fragment;
        this.summaryMap = summaryMap;
        this.formDataMap = formDataMap;
        this.txnType = txnType;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        // The progress dialog is shown when the subscription starts. Every path through
        // `onSuccess` and `onError` dismisses it again.
        DialogUtil.showProgress(fragment.getContext());
    }

    @Override
    public final void onSuccess(Object o) {
        CommonResponseDTO commonResponseDTO = (CommonResponseDTO) o;
        if (commonResponseDTO.isSuccessful()) {
            DialogUtil.dismissProgress();

            try {
                // The data's string form must be a JSON object. `getString` throws if a key is
                // missing, so the summary only opens when all four keys are present.
                JSONObject jsonObject = new JSONObject(commonResponseDTO.getData().toString());
                // Keys are written one at a time, so a missing later key leaves the earlier ones
                // already in the map. For example, amount may be stored while the summary never
                // opens because serviceCharge is absent.
                summaryMap.put("amount", jsonObject.getString("amount"));
                summaryMap.put("serviceCharge", jsonObject.getString("serviceCharge"));
                summaryMap.put("totalAmount", jsonObject.getString("totalAmount"));
                summaryMap.put("ccmEnabled", jsonObject.getString("ccmEnabled"));
                fragment.openSummaryWithCharges(txnType, formDataMap, summaryMap);
            } catch (JSONException e) {
                ApbLogger.error("FragmentTabUtilityInsurance", e.getMessage());
            }
        } else {
            DialogUtil.dismissProgress();
            // The server's error message is shown when there is one. A null message falls back to
            // the generic server-error text.
            AppUtil.showSnackbar(fragment.getView(),
                    commonResponseDTO.getErrorMessage() == null
                            ? fragment.getString(R.string.server_error)
                            : commonResponseDTO.getErrorMessage());
        }
    }

    @Override
    public final void onError(Throwable e) {
        // An error ends the progress, is logged and shows the generic server error text.
        DialogUtil.dismissProgress();
        ApbLogger.error("FragmentTabUtilityInsurance", String.valueOf(e.getMessage()));
        AppUtil.showSnackbar(fragment.getView(), fragment.getString(R.string.server_error));
    }
}
