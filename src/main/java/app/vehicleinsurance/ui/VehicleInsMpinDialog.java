/*
 * Dialog that collects a 4-character mPIN for a vehicle-insurance payment, sends it with
 * VehicleInsPaymentTask, and reports the PaymentResponse to paymentCallback. preparePayment builds
 * the request from a payment request id and must run before submit is tapped. Results arrive as
 * PaymentEventWrapper events through MainThreadHolder.mainThreadConsumer while the view exists; an
 * inline progress view shows during the request and hides on any result. An mPIN error keeps the
 * dialog open for a retry, other results close it.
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
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.vehicleinsurance.dto.PaymentRequestDto;
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPrIdResponseDto.DataBean;
import com.zalmevex.apblib.vehicleinsurance.response.VehiclePaymentCallback;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;

import app.dialog2.SafeDialogFragment;

import event.PaymentEventWrapper;

import payment.PaymentResponse;

import task.VehicleInsPaymentTask;

public class VehicleInsMpinDialog extends SafeDialogFragment implements View.OnClickListener {
    /**
     * Inline progress from the layout; may be null, hence the checks before each use.
     */
    public View progressView;
    public TextInputLayout mpinLayout;
    public View rootView;
    /**
     * Must be set before cancel is tapped, since onClick calls it with no null check.
     */
    public MpinCancelListener listener;

    public PaymentRequestDto paymentRequest;
    public VehiclePaymentCallback paymentCallback;

    /**
     * Builds a fresh request on each call, replacing any earlier one; the mobile number comes from
     * preferences and is empty text when none is stored.
     */
    public void preparePayment(DataBean dto) {
        this.paymentRequest = new PaymentRequestDto();
        this.paymentRequest.init();
        this.paymentRequest.setDefaults();
        this.paymentRequest.setPmntReqId(dto.getPmntReqId());
        this.paymentRequest.setChannel();
        this.paymentRequest.setMobileNo(AppUtils2.getPreference("mobileNo", ""));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_onboardmpin_submit) {
            // Requires exactly 4 characters; otherwise an error shows and nothing is sent.
            if (AppUtil.validateExactLength(this.mpinLayout, "Enter mPIN", "Enter correct length mPIN", 4)) {
                this.paymentRequest.setMPin(this.mpinLayout.getEditText().getText().toString());
                // The session id is taken at submit time, so each attempt calls generateDeviceId
                // again.
                this.paymentRequest.setFeSessionId(AppUtil.generateDeviceId());
                if (this.progressView != null) {
                    this.progressView.setVisibility(View.VISIBLE);
                }
                new VehicleInsPaymentTask(this.paymentRequest).execute();
            }
        } else if (view.getId() == R.id.btn_dialog_onboard_mpin_cancel) {
            // The listener is told before the dialog is dismissed.
            this.listener.onCancel2();
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_vehicle_ins_mpin, null);
        getDialog().getWindow().requestFeature(1);
        // Back press and outside taps do not close it; only the buttons do.
        setCancelable(false);
        // Undone in onDestroyView, so results are only received while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this);
        Typeface tf = AppUtil.getTypeface(getContext());
        this.progressView = this.rootView.findViewById(R.id.progress_dialog);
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
        // Hidden for every outcome, including the mPIN-error branch where the dialog stays open.
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
        // The payload is cast straight to PaymentResponse; any other payload type throws
        // ClassCastException.
        PaymentResponse response = (PaymentResponse) wrapper.payload;
        if (response != null && response.isSuccessful() && response.getData() != null) {
            // success
            paymentCallback.onPaymentSuccess(response);
            dismissAllowingStateLoss();
        } else if (response != null && (response.isMPINError() || response.isLastMpinAttempt())) {
            mpinLayout.getEditText().setText("");
            mpinLayout.setFocusable(true);
            AppUtil.showLayoutError(mpinLayout, response.getErrorMessage());
        } else if (response != null && response.isRequestTimeOut() && response.getData() != null) {
            // request time out
            paymentCallback.onPaymentError(response);
            // A timeout that carries data ends the same way as the last branch, with
            // onPaymentError and dismissal.
            dismissAllowingStateLoss();
        } else {
            // record failure
            paymentCallback.onPaymentError(response);
            // Also reached when response is null, in which case onPaymentError receives null.
            dismissAllowingStateLoss();
        }
    }
}
