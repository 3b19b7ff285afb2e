/*
 * Asks for an OTP, an mPIN or both in a non-cancelable dialog and passes the values to an
 * OtpVerificationListener. newInstance stores a title and which fields are required. onViewCreated
 * binds the views and hides the fields that are not required, and onClick validates only the
 * required ones before calling onVerify. The dialog stays open after verification, so the caller
 * reports a failure through showError or dismisses the dialog.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.debitcard.ui.FieldTextWatcher;

public class OtpMpinDialog extends SafeDialogFragment implements View.OnClickListener {
    public TextInputLayout otpLayout, mpinLayout;
    public TextView errorText, titleText;
    public Button verifyButton, cancelButton;
    public EditText otpText, mpinText;
    public TextView resendCode;
    public OtpVerificationListener listener;
    /**
     * Both flags start true, so a field is hidden only when its argument key is present and set to
     * false.
     */
    public boolean mpinRequired = true;
    public boolean otpRequired = true;

    public OtpMpinDialog() {
    }

    public static OtpMpinDialog newInstance(String title_Txt, boolean isOtpRequired, boolean isMpinRequired) {
        OtpMpinDialog f = new OtpMpinDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_otp_required", isOtpRequired);
        args.putBoolean("is_mpin_required", isMpinRequired);
        args.putString("title_text", title_Txt);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_mpinotp_verification, null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        titleText = (TextView) getView().findViewById(R.id.tvTitle);
        otpLayout = (TextInputLayout) getView().findViewById(R.id.inputOTPLayout);
        mpinLayout = (TextInputLayout) getView().findViewById(R.id.inputMpinLayout);
        otpText = (EditText) getView().findViewById(R.id.etOTP);
        mpinText = (EditText) getView().findViewById(R.id.etMpin);
        resendCode = (TextView) getView().findViewById(R.id.tvResendCode);
        verifyButton = (Button) getView().findViewById(R.id.btnVerify);
        cancelButton = (Button) getView().findViewById(R.id.btnCancel);
        errorText = (TextView) getView().findViewById(R.id.tvErrorMessage);

        resendCode.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        otpText.addTextChangedListener(new FieldTextWatcher(this, otpLayout, 1));
        mpinText.addTextChangedListener(new FieldTextWatcher(this, mpinLayout, 1));

        if (getArguments() != null) {
            if (getArguments().containsKey("is_otp_required")) {
                otpRequired = getArguments().getBoolean("is_otp_required");
                if (!otpRequired) {
                    otpLayout.setVisibility(View.GONE);
                    otpText.setVisibility(View.GONE);
                    resendCode.setVisibility(View.GONE);
                }
            }
            if (getArguments().containsKey("is_mpin_required")) {
                mpinRequired = getArguments().getBoolean("is_mpin_required");
                if (!mpinRequired) {
                    mpinLayout.setVisibility(View.GONE);
                    mpinText.setVisibility(View.GONE);
                }
            }
            if (getArguments().containsKey("title_text")) {
                titleText.setText(getArguments().getString("title_text"));
            }
        }
    }

    @Override
    public final void onClick(View v) {

        // Resend is not throttled or validated here; every tap goes straight to the listener.
        if (v.getId() == R.id.tvResendCode) {
            listener.onResendCode();
        } else if (v.getId() == R.id.btnVerify) {
            // Each check runs only for a required field: the OTP must be 6 characters and the mPIN
            // 4. For example, with only the OTP required, a 6-character OTP passes and the empty
            // mPIN is ignored.
            if (otpRequired && !AppUtil.validateExactLength(otpLayout, "Enter OTP", "Enter 6 digits OTP", 6))
                return;
            if (mpinRequired && !AppUtil.validateExactLength(mpinLayout, "Enter Retailer Mpin", "Enter 4 digit mPIN", 4))
                return;
            // Disabled so that repeated taps cannot call onVerify twice. Nothing in this class
            // enables it again, so a retry needs the caller to re-enable verifyButton or show a
            // new dialog.
            verifyButton.setEnabled(false);
            // Both texts are sent even when a field is hidden, so a value that is not required
            // arrives as whatever text that hidden field holds.
            listener.onVerify(otpText.getText().toString(), mpinText.getText().toString());
        } else if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * Only valid after onViewCreated has bound errorText. The message stays visible until it is
     * replaced, because nothing here hides it again.
     */
    public final void showError(String text) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(text);
    }
}
