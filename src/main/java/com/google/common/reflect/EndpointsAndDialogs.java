package com.google.common.reflect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.pridelor.merchant.R;

import app.dialogs.DialogCallback;

/**
 * The app's alert dialogs: g shows a message with OK (and Cancel when asked), h asks for a
 * six-digit OTP or PIN. Both report to the DialogCallback and return the dialog shown, which the
 * callback dismisses.
 */
public final class EndpointsAndDialogs {

    public final int kind;
    public final int mode;

    /** A merged helper's instance; DialogConstants makes one (27, 0) when it loads. */
    public EndpointsAndDialogs(int kind, int mode) {
        this.kind = kind;
        this.mode = mode;
    }

    /** SessionViewModel makes one (26) in mode 0. */
    public EndpointsAndDialogs(int kind) {
        this(kind, 0);
    }

    /**
     * The endpoint path of the instance's kind: 3 is the APY payment hub's initiate-payment call
     * (ApyInitiatePaymentRequest), 23 the JALBEVEX one (JalbevexPayHubAltRequest). Production and
     * "uat" use the path as it is; other environments get the "fineserve/" prefix.
     */
    public String c() {
        String path;
        if (kind == 3) {
            path = "api/v1/apy/initiatePayment";
        } else if (kind == 23) {
            path = "insurancePlatform/api/v1/initiatePayment";
        } else {
            throw new IllegalArgumentException("No endpoint of kind " + kind);
        }
        boolean plain = com.zalmevex.apblib.ApblApplication.isProduction
                || "uat".equals(com.zalmevex.apblib.ApblApplication.environment);
        return plain ? path : "fineserve/" + path;
    }

    public static AlertDialog g(Activity activity, String message, boolean cancelable, DialogCallback callback,
                                boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onOkClicked(null));
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancelClicked());
        }
        return builder.show();
    }

    /** OK hands the entered text to the callback and leaves the dialog up; the callback checks it. */
    public static AlertDialog h(Activity activity, DialogCallback callback) {
        EditText pinInput = new EditText(activity);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pinInput.setHint(R.string.enter_otp);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(pinInput)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancelClicked())
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> callback.onOkClicked(pinInput.getText().toString()));
        return dialog;
    }
}
