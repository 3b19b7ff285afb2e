/*
 * Dialog that collects a six-digit OTP for a pending refund record and submits a cash-out request
 * on a background executor. It then acts on the reply delivered as a RefundCompleteEvent. The
 * fragment is registered with the main-thread event consumer in onCreateView and unregistered in
 * onDestroyView, so it receives events only between those calls. On success or a final failure it
 * writes the outcome into txnRecord, hands the record to a UtilityResultFragment and closes. On
 * error codes 2223 or 2222 it stays open, clears the input and shows the message.
 */
package refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bill.fields.UtilityResultFragment;
import app.config.MerchantOptions;
import app.dialog2.SafeDialogFragment;

import org.greenrobot.eventbus.Subscribe;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.garnerex.utilities.feature.refund.dto.PendingListResponseDto$TxnRecord;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.events.RefundCompleteEvent;

import model.CashOutPayload;

import app.callbacks3.CashOutCallable;

public class RefundOtpDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    /**
     * Must be set before the verify button is pressed; onClick and onRefundComplete read and
     * modify it without null checks.
     */
    public PendingListResponseDto$TxnRecord txnRecord;
    public View rootView;
    public TextInputLayout otpInputLayout;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_refund_verify) {
            // The request is built and sent only when the OTP field passes validateExactLength
            // with a required length of 6.
            if (AppUtil.validateExactLength(this.otpInputLayout, "enter otp", "enter 6 digit otp", 6)) {
                CashOutPayload payload = new CashOutPayload();
                payload.setFeSessionId(AppUtil.generateRandomId());
                payload.setLangId("001");
                payload.setChannel("RAPP");
                payload.setVer(MerchantOptions.versionName);
                payload.setCustomerId(this.txnRecord.customerId);
                payload.setPartnerId("RETAPP");
                // The record's remarks go out as the verification token, and each attempt gets a
                // fresh random session id.
                payload.setVerificationToken(this.txnRecord.remarks);
                payload.setOtp(this.otpInputLayout.getEditText().getText().toString());
                payload.setVoltTxnId(this.txnRecord.voltTxnId);
                payload.setAmount(this.txnRecord.txnAmount);
                payload.setTxnType(this.txnRecord.txnType);
                // This progress indicator is dismissed at the start of onRefundComplete.
                DialogUtil.showProgress(getActivity());
                // The call runs on ThreadPools.singleExecutor, away from the UI thread, and the
                // returned Future is not kept.
                ThreadPools.singleExecutor.submit(new CashOutCallable(payload, "cashOutRet"));
            }
        } else if (view.getId() == R.id.btn_refund_cancel) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_refund, null);
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar. Android
        // requires it to be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(1);
        // Without this registration onRefundComplete is never called; it pairs with the unregister
        // in onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this);
        this.rootView.findViewById(R.id.btn_refund_cancel).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_refund_verify).setOnClickListener(this);
        this.otpInputLayout = (TextInputLayout) this.rootView.findViewById(R.id.input_layout_refund_otp);
        AppUtil.applyLayoutTypeface(this.otpInputLayout, AppUtil.getTondoRegularFont(getContext()));
        ((TextView) this.rootView.findViewById(R.id.tv_dialog_refund_title)).setTypeface(AppUtil.getTondoBoldFont(getContext()));
        ((TextView) this.rootView.findViewById(R.id.tv_dialog_refund_text)).setTypeface(AppUtil.getTondoBoldFont(getContext()));
        ((TextView) this.rootView.findViewById(R.id.tv_dialog_refund_text)).setText(getContext().getString(R.string.refund_1));
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.mainThreadConsumer.unregister(this);
    }

    @Subscribe
    public void onRefundComplete(RefundCompleteEvent event) {
        DialogUtil.dismissProgress();
        APBResponse response = event.response;
        Bundle args = new Bundle();
        // Code 0 marks the record refundable and clears its message.
        if (response.getCode() == 0) {
            this.txnRecord.refundable = true;
            this.txnRecord.reference4 = "";
        } else if (response.getErrorCode() != null && (response.getErrorCode().equalsIgnoreCase("2223") || response.getErrorCode().equalsIgnoreCase("2222"))) {
            this.otpInputLayout.getEditText().setText("");
            this.otpInputLayout.getEditText().setSelection(0);
            AppUtil.showLayoutError(this.otpInputLayout, response.getMessageText());
            return;
        } else {
            this.txnRecord.refundable = false;
            // A Volt timeout sets refundRequested and a fixed timeout text; any other failure
            // copies the server message into reference4.
            if (response.isVoltRequestTimeOut()) {
                this.txnRecord.refundRequested = true;
                this.txnRecord.reference4 = getString(R.string.refund_timeout_msg);
            } else {
                this.txnRecord.reference4 = response.getMessageText();
            }
        }
        args.putParcelable("refundObject", this.txnRecord);
        Fragment refundFragment = new UtilityResultFragment();
        refundFragment.setArguments(args);
        // popBackStack with a null name and flag 1, POP_BACK_STACK_INCLUSIVE, pops every
        // back-stack entry before the result fragment is pushed under the name Payment
        // Confirmation.
        getActivity().getSupportFragmentManager().popBackStack(null, 1);
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Payment Confirmation").replace(R.id.frag_container, refundFragment).commit();
        // The state-loss variant closes the dialog without throwing if the activity state has
        // already been saved.
        dismissAllowingStateLoss();
    }
}
