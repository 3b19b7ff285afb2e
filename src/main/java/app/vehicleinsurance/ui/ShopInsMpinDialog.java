/*
 * Dialog that asks for a 4-character mPIN, writes it with a generated session id into a preset
 * shop-insurance payment request, and starts ShopInsPaymentTask. It receives PaymentEventWrapper
 * events through MainThreadHolder.mainThreadConsumer, joining in onCreateView and leaving in
 * onDestroyView. An mPIN error keeps the dialog open for another try; each other result goes to
 * paymentCallback and closes it.
 */
package app.vehicleinsurance.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentRequestDto;
import com.zalmevex.apblib.vehicleinsurance.response.VehiclePaymentCallback;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;

import app.dialog2.SafeDialogFragment;

import event.PaymentEventWrapper;

import payment.PaymentEvent;

import task.ShopInsPaymentTask;

public class ShopInsMpinDialog extends SafeDialogFragment implements View.OnClickListener {
    public TextInputLayout mpinLayout;
    public View rootView;
    public MpinCancelListener listener;

    /**
     * Must be set by the caller before submit is tapped; onClick writes the mPIN and session id
     * into it.
     */
    public VehicleInsPaymentRequestDto request;
    /**
     * Must be set before a result arrives; it receives success and every failure other than an
     * mPIN error.
     */
    public VehiclePaymentCallback paymentCallback;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_onboardmpin_submit) {
            // Passes only when the field holds exactly 4 characters; otherwise one of the two
            // messages shows and nothing is sent.
            if (AppUtil.validateExactLength(this.mpinLayout, "Enter mPIN", "Enter correct length mPIN", 4)) {
                this.request.setMPin(this.mpinLayout.getEditText().getText().toString());
                this.request.setFeSessionId(AppUtil.generateDeviceId());
                // This progress is dismissed first thing in the result handler, whatever the
                // outcome.
                DialogUtil.showProgress(getActivity());
                new ShopInsPaymentTask(this.request).execute();
            }
        } else if (view.getId() == R.id.btn_dialog_onboard_mpin_cancel) {
            // Cancel only dismisses the dialog.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_shop_ins_mpin, null);
        // 1 is Window.FEATURE_NO_TITLE; requestFeature has to run before the dialog's content is
        // set.
        getDialog().getWindow().requestFeature(1);
        // Back press and outside taps do not close it, so the two buttons are the only way out.
        setCancelable(false);
        // Undone in onDestroyView, so results are only received while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this);
        Typeface tf = AppUtil.getTypeface(getContext());
        this.mpinLayout = (TextInputLayout) this.rootView.findViewById(R.id.input_layout_dialog_onboardmpin);
        AppUtil.applyLayoutTypeface(this.mpinLayout, tf);
        TextView tvPromptMessage = (TextView) this.rootView.findViewById(R.id.tvPromptMessage);
        tvPromptMessage.setTypeface(tf);
        Button button_submit = (Button) this.rootView.findViewById(R.id.btn_dialog_onboardmpin_submit);
        button_submit.setTypeface(tf);
        Button button_set_cancel = (Button) this.rootView.findViewById(R.id.btn_dialog_onboard_mpin_cancel);
        button_set_cancel.setTypeface(tf);
        button_submit.setOnClickListener(this);
        button_set_cancel.setOnClickListener(this);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.mainThreadConsumer.unregister(this);
    }

    @Subscribe
    public void onVehicleInsPaymentSuccess(PaymentEventWrapper wrapper) {
        DialogUtil.dismissProgress();
        // The payload is cast straight to PaymentEvent; any other payload type throws
        // ClassCastException.
        PaymentEvent response = (PaymentEvent) wrapper.payload;
        if(response != null && response.isSuccessful() && response.getData() != null) {
            // success
            paymentCallback.onPrIdSuccess(response);
            dismissAllowingStateLoss();
        } else if(response != null && (response.isMPINError() || response.isLastMpinAttempt())){
            mpinLayout.getEditText().setText("");
            mpinLayout.setFocusable(true);
            AppUtil.showLayoutError(mpinLayout, response.getErrorMessage());
        } else if(response != null && response.isRequestTimeOut() && response.getData() != null){
            // request time out
            paymentCallback.onPrIdFailure(response);
            // A timeout that carries data ends the same way as the last branch, with onPrIdFailure
            // and dismissal.
            dismissAllowingStateLoss();
        } else {
            // record failure
            paymentCallback.onPrIdFailure(response);
            // Also reached when response is null, in which case onPrIdFailure receives null.
            dismissAllowingStateLoss();
        }
    }
}
