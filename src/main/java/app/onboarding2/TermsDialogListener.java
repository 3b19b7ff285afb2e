/*
 * Handles dialog buttons for the terms shown on MerchantConfirmationFragment, reached through the
 * client's fragment field, which must hold that fragment for the cast to succeed. Mode 0 loads the
 * terms page into tncWebView. Any other mode hides tncFrame again.
 */
package app.onboarding2;

import android.content.DialogInterface;
import android.view.View;

import app.insurance.partner.EnrolmentWebViewClient;

public final class TermsDialogListener implements DialogInterface.OnClickListener {

    public final EnrolmentWebViewClient owner;
    public final int mode;

    public TermsDialogListener(EnrolmentWebViewClient owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EnrolmentWebViewClient owner = this.owner;
        switch (this.mode) {
            case 0:
                ((MerchantConfirmationFragment) owner.fragment).tncWebView.loadUrl("https://www.merchantbank.example/bank/static/tnc-merchant-enrolment");
                break;
            default:
                ((MerchantConfirmationFragment) owner.fragment).tncFrame.setVisibility(View.GONE);
                break;
        }
    }
}
