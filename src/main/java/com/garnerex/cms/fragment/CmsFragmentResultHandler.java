/*
 * Listens for fragment results on behalf of the CMS summary fragment and, for the expected request
 * key, stores any returned data before starting the OTP request. The kind code given at
 * construction selects which request key and bundle entries apply. Results with any other key are
 * ignored.
 */
package com.garnerex.cms.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.zalmevex.apblib.cms.dto.CmsTransactionData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class CmsFragmentResultHandler implements FragmentResultListener {

    public final int resultKind;

    public final CmsSummaryFragment fragment;

    public CmsFragmentResultHandler(CmsSummaryFragment fragment, int resultKind) {
        this.resultKind = resultKind;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // Kind 0 handles the `from_denomination` result. Every other kind handles
        // `denominationRequestKey`.
        switch (resultKind) {
            case 0: {
                if ("from_denomination".equals(requestKey)) {
                    String txnData = result.getString("cmsTxnData");
                    // A null or empty `cmsTxnData` skips the store, but the OTP request below
                    // still runs.
                    if (txnData != null && !txnData.isEmpty()) {
                        Type listType = new TypeToken<List<CmsTransactionData>>() {
                        }.getType();
                        // The JSON is read into a typed list and written back out, which
                        // normalises it to Gson's output form. Malformed JSON makes Gson throw,
                        // and then the OTP request is skipped.
                        List<CmsTransactionData> transactionList = new Gson().fromJson(txnData, listType);
                        String string = new Gson().toJson(transactionList);
                        // An entry stored here replaces any earlier `cmsTxnData` value in the
                        // summary map.
                        fragment.summaryData.put("cmsTxnData", string);
                    }
                    fragment.submitOtpRequest();
                }
                break;
            }
            default: {
                if ("denominationRequestKey".equals(requestKey)) {
                    // The channel is set before the OTP request so that the request can use it. A
                    // missing `denominationJson` passes null.
                    fragment.setChannel(result.getString("denominationJson"));
                    fragment.submitOtpRequest();
                }

                break;
            }
        }
    }
}
