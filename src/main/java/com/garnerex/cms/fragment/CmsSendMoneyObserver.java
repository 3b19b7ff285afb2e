/*
 * Handles the reply to a send-money request made from the CMS summary screen and turns it into
 * on-screen feedback through the fragment's public fields (otpDialog, summaryData, messageMap,
 * customerMobile, uniqueReference). On success it re-enables the OTP dialog's verify button and
 * then acts only when the summary's txnType is "multiple". For that type, a meta code of "-1" or
 * an ordinary failure shows the message inside the OTP dialog. A successful reply stores any
 * returned token and replaces the whole back stack with a transaction result screen. An
 * "MPIN_9019" failure without data shows a one-row result screen instead. onError dismisses
 * progress and shows either the Volley error's message or the generic server error.
 */
package com.garnerex.cms.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto;
import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.android.volley.VolleyError;
import com.pridelor.merchant.R;

import app.syrolio.CmsResultFragment;
import app.syrolio.CmsTransactionResultFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CmsSendMoneyObserver implements SingleObserver {
    public final CmsSummaryFragment fragment;

    /**
     * The fragment must still be attached to an activity when a result arrives, because both
     * navigation branches dereference getActivity() directly.
     */
    public CmsSendMoneyObserver(CmsSummaryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Disposable is not kept, so nothing here can cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object t) {
        // The Single is expected to emit a CommonResponseDTO; any other type fails this cast with
        // ClassCastException.
        CommonResponseDTO responseDTO = (CommonResponseDTO) t;
        // Re-enabled for every reply, whatever the txnType, so the user can press verify again
        // after an error shown below.
        fragment.otpDialog.verifyButton.setEnabled(true);
        // summaryData must contain "txnType"; for any value other than "multiple"
        // (case-insensitive), no further handling happens, including dismissing progress.
        if (fragment.summaryData.get("txnType").equalsIgnoreCase("multiple")) {
            DialogUtil.dismissProgress();

            if (responseDTO != null) {
                // Checked before isSuccessful, so a "-1" code always shows as an inline error even
                // if the reply is otherwise marked successful.
                if (responseDTO.getMetaCode().equalsIgnoreCase("-1")) {
                    fragment.otpDialog.showError(responseDTO.getErrorMessage());
                } else if (responseDTO.isSuccessful()) {
                    if (responseDTO.getMeta() != null && responseDTO.getMeta().getToken() != null) {
                        // Stored before navigation so later requests from the result screen can
                        // use the refreshed token.
                        AppUtils2.saveToken(responseDTO.getMeta().getToken());
                    }
                    Bundle argument = new Bundle();
                    argument.putInt("EXTRA_CMS_RESULT_STATUS", responseDTO.getMetaStatus());
                    argument.putSerializable("EXTRA_FORM_DATA", fragment.summaryData);
                    argument.putSerializable("EXTRA_MSG_MAP", fragment.messageMap);
                    argument.putString("customer_mobile_no", fragment.customerMobile);
                    argument.putInt("ins_payment_type", 200);
                    argument.putString("EXTRA_UNIQUE_REFERENCE", fragment.uniqueReference);
                    argument.putBoolean("SYROLIO", false);
                    Fragment resultFragment = new CmsTransactionResultFragment();
                    resultFragment.setArguments(argument);
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    // A null name with POP_BACK_STACK_INCLUSIVE clears every back-stack entry, so
                    // pressing back from the result cannot return to the summary or OTP step.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Both result screens are tagged and stacked under CmsResultFragment's simple
                    // name, so a lookup by that tag finds whichever one is showing.
                    fragmentTransaction.replace(R.id.frag_container, resultFragment, CmsResultFragment.class.getSimpleName());
                    fragmentTransaction.addToBackStack(CmsResultFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                    fragment.otpDialog.dismiss();
                } else {
                    // Only this exact code with no data gets a full result screen; every other
                    // failure stays in the OTP dialog.
                    if (responseDTO.getData() == null && responseDTO.getMetaCode().equalsIgnoreCase("MPIN_9019")) {
                        Bundle argument = new Bundle();
                        argument.putInt("EXTRA_CMS_RESULT_STATUS", responseDTO.getMetaStatus());

                        // Builds a single row, labelled "Oops!", whose value is the server's error
                        // message, which the result screen shows as its form.
                        CmsSendMoneyResponseDto data = new CmsSendMoneyResponseDto();
                        List<CmsSendMoneyResponseDto.DataBean> dataBeans1 = new ArrayList<CmsSendMoneyResponseDto.DataBean>();
                        CmsSendMoneyResponseDto.DataBean dataBean = new CmsSendMoneyResponseDto.DataBean();
                        dataBean.setLabel("Oops!");
                        dataBean.setValue(responseDTO.getErrorMessage());
                        dataBeans1.add(dataBean);
                        data.setData(dataBeans1);

                        argument.putParcelable("EXTRA_CMS_RESULT_FORM", data);
                        Fragment resultFragment = new CmsResultFragment();
                        resultFragment.setArguments(argument);
                        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frag_container, resultFragment, CmsResultFragment.class.getSimpleName());
                        fragmentTransaction.addToBackStack(CmsResultFragment.class.getSimpleName());
                        fragmentTransaction.commit();
                        fragment.otpDialog.dismiss();
                    } else {
                        fragment.otpDialog.showError(responseDTO.getErrorMessage());
                    }
                }
            } else {
                // A null reply is reported as the generic server error.
                fragment.otpDialog.showError(fragment.getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissProgress();
        // APBCommonRestResponse extracts the message from the Volley error; other throwables fall
        // back to the generic server error.
        if (e instanceof VolleyError) {
            APBCommonRestResponse errorResponse = new APBCommonRestResponse((VolleyError) e);
            fragment.otpDialog.showError(errorResponse.getErrorMessage());
        } else {
            fragment.otpDialog.showError(fragment.getString(R.string.server_error));
        }
    }
}
