/*
 * Shows a dialog where a customer enters a KYC OTP. Opening it registers with the event bus and at
 * once requests an OTP. The submit button validates a 6-digit entry and sends a verify request,
 * and the resend link asks for a new OTP. Requests run on a shared executor while the dialog
 * listens on the bus for the matching generated and verified events, which toast the server
 * message and hide progress. The customer ID read from the arguments goes into every request, and
 * a verification with error code "000" closes the dialog.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.dto2.OpModeRequest;

import app.callbacks3.GenerateOtpRequest;
import app.callbacks3.VerifyOtpRequest;

import app.events.OtpKycGeneratedEvent;
import app.events.OtpKycVerifiedEvent;
import org.greenrobot.eventbus.Subscribe;

public class KycOtpDialog extends DialogFragment implements View.OnClickListener{
    public View rootView;
    public String customerId;
    public TextInputLayout otpInputLayout;
    public Button submitButton;
    public TextView resendOtpView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.dialog_kyc_otp_verification, null);
        // Feature 1 is Window.FEATURE_NO_TITLE; requestFeature must be called before the dialog
        // content is set, so it runs during view creation.
        getDialog().getWindow().requestFeature(1);
        setCancelable(true);
        // Pairs with the unregister in onDestroyView, so the subscriber methods only receive
        // events while the view exists.
        MainThreadHolder.bus.d(this);
        Typeface tondoBoldFont = AppUtil.getTondoBoldFont(getContext());
        Typeface regularFont = AppUtil.getRegularFont(getContext());
        // getArguments() must be non-null here or this throws; a missing key yields an empty
        // customer ID, which is then sent as is.
        this.customerId = getArguments().getString("sendMoneyCustomerID","");
        resendOtpView = rootView.findViewById(R.id.tvResendKyc_otp);
        resendOtpView.setOnClickListener(this);
        resendOtpView.setTypeface(tondoBoldFont);
        submitButton = rootView.findViewById(R.id.btn_otp_KYC_submit);
        submitButton.setOnClickListener(this);
        submitButton.setTypeface(tondoBoldFont);
        otpInputLayout = rootView.findViewById(R.id.input_layout_kyc_verify_otp);
        AppUtil.applyLayoutTypeface( otpInputLayout,regularFont);
        DialogUtil.showProgress(getContext());
        // The first OTP is requested as soon as the view is built, so the user gets a code without
        // tapping resend.
        resendKycOtp();
        return this.rootView;
    }
    public final void resendKycOtp(){
        DialogUtil.showProgress(getContext());
        OpModeRequest sendMoneyFragment2=new OpModeRequest();
        // Each request gets a fresh random session ID; setOpModeC2a sets the same operation mode
        // that the verify request uses.
        sendMoneyFragment2.setFeSessionId(AppUtil.generateRandomId());
        sendMoneyFragment2.setAppVersion(AppUtils2.getAppVersion(getContext()));
        sendMoneyFragment2.setCustomerId(this.customerId);
        sendMoneyFragment2.setOpModeC2a();
        ThreadPools.executor.submit(new GenerateOtpRequest(sendMoneyFragment2));
    }
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_otp_KYC_submit) {
            // Exactly 6 characters are required, with the two strings as the error messages; on
            // failure nothing is sent and progress is not shown.
            if (AppUtil.validateExactLength(this.otpInputLayout, "Enter OTP", "Enter 6 digit OTP", 6)) {
                DialogUtil.showProgress(getContext());
                OpModeRequest fTRequest = new OpModeRequest();
                fTRequest.setFeSessionId(AppUtil.generateRandomId());
                fTRequest.setAppVersion(AppUtils2.getAppVersion(getContext()));
                fTRequest.setCustomerId(this.customerId);
                fTRequest.setOpModeC2a();
                fTRequest.setOtp(this.otpInputLayout.getEditText().getText().toString());
                ThreadPools.executor.submit(new VerifyOtpRequest(fTRequest));
            }
        }else if (view.getId()==R.id.tvResendKyc_otp){
            resendKycOtp();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.bus.f(this);
    }

    /**
     * Error code "000" toasts the message and dismisses the dialog; any other code only toasts,
     * leaving the dialog open for another try. A null meta response just hides progress.
     */
    @Subscribe
    public void onVerifyOtpKycResponse(OtpKycVerifiedEvent verifyOtpEvent) {
        MetaResponse metaResponse = verifyOtpEvent.metaResponse;
        if (metaResponse != null) {
            if (metaResponse.getErrorCode().equals("000")) {
                Toast.makeText(getContext(), metaResponse.getMessageText(), Toast.LENGTH_SHORT).show();
                dismiss();
                DialogUtil.dismissProgress();
                return;
            }
            Toast.makeText(getContext(), metaResponse.getMessageText(), Toast.LENGTH_SHORT).show();
            DialogUtil.dismissProgress();
            return;
        }
        DialogUtil.dismissProgress();
    }

    /**
     * Both branches toast the same message, so whether generation succeeded does not change the
     * flow and the dialog stays open either way.
     */
    @Subscribe
    public void onGenerateOtpKycResponse(OtpKycGeneratedEvent generateOtpEvent) {
        MetaResponse metaResponse = generateOtpEvent.metaResponse;
        if (metaResponse != null) {
            if (metaResponse.getErrorCode().equals("000")) {
                Toast.makeText(getContext(), metaResponse.getMessageText(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), metaResponse.getMessageText(), Toast.LENGTH_SHORT).show();
            }
            DialogUtil.dismissProgress();
            return;
        }
        DialogUtil.dismissProgress();
    }


}
