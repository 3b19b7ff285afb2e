/*
 * Collects a 6-digit OTP to confirm a refund of a transaction record, then shows the outcome. The
 * caller must set txnRecord, and may set retailer, before verify is tapped. Verify builds a
 * CashOutPayload from the record and submits a CashOutCallable on the shared executor. The dialog
 * then waits on the event bus for RefundCompleteEvent. That handler either shows an OTP error in
 * place for codes 2222 and 2223, or writes the outcome into txnRecord and opens a result screen
 * carrying it.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.sendmoney.dto.RemmitanceHistoryResponseDTO.TxnRecord;
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.config.MerchantOptions;
import app.dialog2.SafeDialogFragment;
import app.events.RefundCompleteEvent;
import model.CashOutPayload;
import app.callbacks3.CashOutCallable;
import app.sendmoney.UtilityResultFragment;

import java.util.Objects;
import org.greenrobot.eventbus.Subscribe;

public class RefundDialog extends SafeDialogFragment implements View.OnClickListener {

    public View rootView;
    public TextInputLayout otpInputLayout;
    public TxnRecord txnRecord;
    public RetailerResponse retailer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_refund, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Registered here and unregistered in onDestroyView, so onRefundComplete only fires while
        // the view exists.
        MainThreadHolder.bus.d(this);

        rootView.findViewById(R.id.btn_refund_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_refund_verify).setOnClickListener(this);

        otpInputLayout = rootView.findViewById(R.id.input_layout_refund_otp);
        AppUtil.applyLayoutTypeface(otpInputLayout, AppUtil.getRegularFont(getContext()));

        ((TextView) rootView.findViewById(R.id.tv_dialog_refund_title)).setTypeface(AppUtil.getTondoBoldFont(getContext()));
        ((TextView) rootView.findViewById(R.id.tv_dialog_refund_text)).setTypeface(AppUtil.getTondoBoldFont(getContext()));
        ((TextView) rootView.findViewById(R.id.tv_dialog_refund_text)).setText(getContext().getString(R.string.refund_1));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.bus.f(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_refund_verify) {
            if (AppUtil.validateExactLength(otpInputLayout, "enter otp", "enter 6 digit otp", 6)) {
                CashOutPayload req = new CashOutPayload();
                req.setFeSessionId(AppUtil.generateRandomId());
                req.setLangId("001");
                req.setChannel("RAPP");
                req.setVer(MerchantOptions.versionName);
                // A 12-character customer ID loses its first two characters, e.g. "911234567890"
                // becomes "1234567890"; any other length is sent unchanged.
                if(txnRecord.customerId.length() == 12){
                    req.setCustomerId(txnRecord.customerId.substring(2));
                }else {
                    req.setCustomerId(txnRecord.customerId);
                }
                req.setOtp(otpInputLayout.getEditText().getText().toString());
                req.setVoltTxnId(txnRecord.voltTxnId);
                req.setTxnType(txnRecord.txnType);
                req.setRetailerId(txnRecord.getRetailerId());
                // Progress appears only after validation passes and is hidden first thing in
                // onRefundComplete.
                DialogUtil.showProgress(getActivity());

                // The endpoint is "cashOutRet" unless the retailer's current URL is exactly
                // "cashOutRet", in which case the retailer's new URL is used; a null retailer also
                // uses "cashOutRet".
                if (retailer != null) {
                    if (Objects.equals(retailer.getCurrentUrl(), "cashOutRet")) {
                        ThreadPools.executor.submit(new CashOutCallable(req, retailer.getNewUrl()));
                    } else {
                        ThreadPools.executor.submit(new CashOutCallable(req, "cashOutRet"));
                    }
                } else {
                    ThreadPools.executor.submit(new CashOutCallable(req, "cashOutRet"));
                }
            }
        } else if (v.getId() == R.id.btn_refund_cancel) {
            // dismissAllowingStateLoss avoids an exception if the click lands after the activity
            // has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Subscribe
    public void onRefundComplete(RefundCompleteEvent event) {
        DialogUtil.dismissProgress();

        APBResponse response = event.response;
        Bundle bundles = new Bundle();
        // Code 0 marks success and clears the remark.
        if (response.getCode() == 0) {
            txnRecord.success = true;
            txnRecord.remark1 = "";
        } else {
            String errorCode = response.getErrorCode();
            if (errorCode != null) {
                // Codes 2223 and 2222 clear the OTP field, put the message on it and return early.
                // The dialog stays open with no result screen, so the user can retry.
                if (errorCode.equalsIgnoreCase("2223")
                        || errorCode.equalsIgnoreCase("2222")) {
                    otpInputLayout.getEditText().setText("");
                    otpInputLayout.getEditText().setSelection(0);
                    AppUtil.showLayoutError(otpInputLayout, response.getMessageText());
                    return;
                }
            }
            txnRecord.success = false;
            // A timeout flags the record and replaces the server text with a fixed timeout
            // message.
            if (response.isVoltRequestTimeOut()) {
                txnRecord.flagged = true;
                txnRecord.remark1 = getString(R.string.refund_remmitance_timeout_msg);
            } else {
                txnRecord.remark1 = response.getMessageText();
            }
        }
        bundles.putParcelable("refundObject", this.txnRecord);
        Fragment utilityResultFragment = new UtilityResultFragment();
        utilityResultFragment.setArguments(bundles);
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name it clears the whole back stack
        // before the result fragment is pushed under the "Payment Confirmation" entry.
        getActivity().getSupportFragmentManager().popBackStack(null, 1);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("Payment Confirmation")
                .replace(R.id.frag_container, utilityResultFragment)
                .commit();
        // Dismissed only after the transaction is committed, allowing state loss in case the
        // activity is stopping.
        dismissAllowingStateLoss();
    }
}
