/*
 * Asks the user to confirm a transaction charge before proceeding. The dialog cannot be cancelled
 * by the back key or an outside touch, so one of its two buttons must be chosen. The charge text
 * comes from the "verificationTxnCharge" argument, and the choice goes to callback.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.dialog2.SafeDialogFragment;

public class VerificationDialog extends SafeDialogFragment implements View.OnClickListener {
    public View rootView;
    public VerificationCallback callback;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_verification_deduction, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        final Typeface typeface = AppUtil.getTondoBoldFont(getContext());
        final Typeface regularFont = AppUtil.getRegularFont(getContext());

        ((TextView) rootView.findViewById(R.id.tv_dialog_verification_title)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_dialog_verification_text)).setTypeface(regularFont);

        ((Button) rootView.findViewById(R.id.btn_dialog_verification_yes)).setTypeface(typeface);
        ((Button) rootView.findViewById(R.id.btn_dialog_verification_cancel)).setTypeface(typeface);

        rootView.findViewById(R.id.btn_dialog_verification_yes).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_verification_cancel).setOnClickListener(this);

        Bundle args = getArguments();
        // Null arguments make args.getString throw; the catch then shows "XXX" as the charge, the
        // same text used when the key is missing.
        try{
            ((TextView) rootView.findViewById(R.id.tv_dialog_verification_text)).setText(getString(R.string.verification_text, args.getString("verificationTxnCharge", "XXX")));
        }catch (Exception e){
            ((TextView) rootView.findViewById(R.id.tv_dialog_verification_text)).setText(getString(R.string.verification_text, "XXX"));
        }

        return rootView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_verification_yes) {
            // callback is not null-checked, so it must be assigned before the dialog is shown.
            callback.onConfirm();
        } else if (v.getId() == R.id.btn_dialog_verification_cancel) {
            callback.onCancel();
        }
        // Runs after either button, once the callback has returned.
        this.dismiss();
    }
}
