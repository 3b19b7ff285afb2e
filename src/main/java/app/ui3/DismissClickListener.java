/*
 * Click listener for EsignFragment's OTP dialog. Both kinds dismiss the dialog, and any kind other
 * than 0 then asks for a new OTP.
 */
package app.ui3;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final EsignFragment fragment;

    public DismissClickListener(EsignFragment esignFragment, int kind) {
        this.kind = kind;
        this.fragment = esignFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EsignFragment esignFragment = this.fragment;
        switch (kind) {
            case 0:
                esignFragment.otpDialog.dismiss();
                return;
            default:
                // The dialog is closed before the new request is sent.
                esignFragment.otpDialog.dismiss();
                esignFragment.sendOtpRequest();
                return;
        }
    }
}
