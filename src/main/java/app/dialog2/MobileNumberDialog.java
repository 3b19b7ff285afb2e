/*
 * Collects or confirms a mobile number in a non-cancelable dialog and hands it to a
 * MobileNumberListener after validation. newInstance prefills a number, which is then locked
 * against editing and can be shown masked. A dialog with no arguments opens empty with the
 * keyboard forced up. onViewCreated wires the buttons and the field, and onClick validates the
 * input before calling the listener.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.pension.ui.MultiTextWatcher;

public class MobileNumberDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public TextInputLayout inputLayout;
    public MobileNumberListener listener;
    public String hint = "";

    public MobileNumberDialog() {
    }

    /**
     * is_enabled is always stored as false here, so any number passed in is shown read-only.
     */
    public static MobileNumberDialog newInstance(String mobileNo, String depositorUnmaskedLength) {
        MobileNumberDialog dialogf = new MobileNumberDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_enabled", false);
        args.putString("mobile_no", mobileNo);
        args.putString("depositorUnmaskedLength", depositorUnmaskedLength);
        dialogf.setArguments(args);
        return dialogf;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_mobile_no, null);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_proceed).setOnClickListener(this);
        inputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_dialog_mobile);
        // hint is an empty string by default, so the layout's own hint stays unless a caller
        // assigns one before the view is created.
        if (!TextUtils.isEmpty(hint)) {
            inputLayout.setHint(hint);
        }
        ((Button) rootView.findViewById(R.id.btn_dialog_proceed)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        ((Button) rootView.findViewById(R.id.btn_dialog_cancel)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        inputLayout.getEditText().requestFocus();
        if (getArguments() != null) {
            String mobileNo = getArguments().getString("mobile_no");
            String depositorUnmaskedLength = getArguments().getString("depositorUnmaskedLength");
            if (!TextUtils.isEmpty(mobileNo)) {
                if (!TextUtils.isEmpty(depositorUnmaskedLength)) {
                    // The unmasked length is parsed as an int, so a non-numeric string throws
                    // NumberFormatException here. Only the displayed text is masked; the argument
                    // keeps the full number.
                    String maskedMobileNo = AppUtil.maskAllButLast(Integer.parseInt(depositorUnmaskedLength), mobileNo);
                    inputLayout.getEditText().setText(maskedMobileNo);
                } else {
                    inputLayout.getEditText().setText(mobileNo);
                }
                // A null or empty mobile_no skips this whole block, which leaves the field
                // editable even when arguments are present.
                if (!getArguments().getBoolean("is_enabled")) {
                    inputLayout.getEditText().setInputType(InputType.TYPE_NULL);
                    inputLayout.getEditText().setKeyListener(null);
                    AppUtil.hideKeyboard(getView());
                }
            }
        } else {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        inputLayout.getEditText().addTextChangedListener(new MultiTextWatcher(this, 6));
        setCancelable(false);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_dialog_proceed) {
            // Length is checked on the field text, which in the masked case is the masked string
            // rather than the stored number.
            if (!AppUtil.validateExactLength(inputLayout, "Enter Mobile Number", "Enter 10 digit mobile number", 10))
                return;
            // When a masked number was shown, the listener gets the full mobile_no from the
            // arguments instead of the field text. Only its first digit is checked, against 6 to
            // 9. For example, "9876543210" passes while "5876543210" shows the error.
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("depositorUnmaskedLength"))) {
                String mobileNo = getArguments().getString("mobile_no");
                if (!TextUtils.isEmpty(mobileNo) && (mobileNo.startsWith("6") || mobileNo.startsWith("7") || mobileNo.startsWith("8") || mobileNo.startsWith("9")))
                    listener.onMobileNumberEntered(mobileNo);
                else
                    AppUtil.showLayoutError(inputLayout, "Enter valid phone number");
            } else {
                // Without masking, validateMobilePrefix checks the typed text, which is then
                // passed on trimmed. The dialog is not dismissed here, so the listener owns
                // closing it.
                if (!AppUtil.validateMobilePrefix(inputLayout, "Enter valid phone number"))
                    return;
                listener.onMobileNumberEntered(inputLayout.getEditText().getText().toString().trim());
            }
        }
    }
}
