/*
 * Asks for a four-character mPIN in a non-cancelable, untitled dialog and reports the outcome to
 * an MpinListener. onCreateView wires the cancel, proceed and forgot-mPIN taps, and shows an error
 * passed in as the utilityMpinError argument. onClick validates the input and calls the listener,
 * then dismisses the dialog for both proceed and forgot.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

public class MpinDialog extends SafeDialogFragment implements View.OnClickListener {
    public View rootView;
    /**
     * Must be assigned before proceed or forgot-mPIN is tapped, because onClick calls it without a
     * null check.
     */
    public MpinListener listener;
    public TextInputLayout inputLayout;

    public MpinDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_mpin, null);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        View cancel = rootView.findViewById(R.id.btn_dialog_mpin_cancel);
        cancel.setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_mpin_proceed).setOnClickListener(this);
        rootView.findViewById(R.id.tv_dialog_mpin_forget_mpin).setOnClickListener(this);

        inputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_dialog_mpin);

        ((Button) rootView.findViewById(R.id.btn_dialog_mpin_cancel)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        ((Button) rootView.findViewById(R.id.btn_dialog_mpin_proceed)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        ((TextView) rootView.findViewById(R.id.tv_dialog_mpin_forget_mpin)).setTypeface(AppUtil.getSecondaryTypeface(getContext()));

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key defaults to an empty string, so the error appears only when a
            // non-empty message was passed.
            String utilityMpinError = arguments.getString("utilityMpinError", "");
            if (utilityMpinError.length() > 0) {
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(utilityMpinError);
            }
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_mpin_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_dialog_mpin_proceed) {
            // Shows an error on the layout and stops unless the text is exactly 4 characters long.
            // Otherwise the listener gets the trimmed value.
            if (!AppUtil.validateExactLength(inputLayout, "Enter mPIN", "Enter correct length mPIN", 4))
                return;
            listener.onMpinEntered(inputLayout.getEditText().getText().toString().trim());
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_mpin_forget_mpin) {
            // Forgot-mPIN skips validation entirely.
            listener.onForgotMpin();
            dismiss();
        }
    }
}
