/*
 * Button handler for a dialog raised by ErrorDialogWebViewClient, acting on the
 * AadhaarOnboardFragment held in the client's host field. Mode 0 loads the terms page into
 * termsWebView again, and any other mode hides termsFrame.
 */
package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.zalmevex.apblib.ApblApplication;

public final class WebDialogClickListener implements DialogInterface.OnClickListener {

    public final ErrorDialogWebViewClient owner;
    public final int mode;

    public WebDialogClickListener(ErrorDialogWebViewClient errorDialogWebViewClient, int i) {
        this.mode = i;
        this.owner = errorDialogWebViewClient;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        switch (mode) {
            case 0: {
                // The cast throws ClassCastException if host is not an AadhaarOnboardFragment.
                WebView termsWebView = ((AadhaarOnboardFragment) this.owner.host).termsWebView;
                Context context = ApblApplication.appContext;
                termsWebView.loadUrl("https://www.payments.example/bank/static/terms-conditions-savings");
                return;
            }
            // This closes the embedded terms view that TermsClickableSpan mode 0 shows.
            default: {
                ((AadhaarOnboardFragment) this.owner.host).termsFrame.setVisibility(View.GONE);
            }
        }
    }

}
