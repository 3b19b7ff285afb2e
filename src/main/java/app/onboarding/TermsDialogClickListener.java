package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.zalmevex.apblib.ApblApplication;

/**
 * Buttons of the terms error dialog. 0 is Retry, which reloads the terms page, and any other value
 * hides the registration frame. The owner's host must be an EsignRegisterFragment.
 */
public final class TermsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ErrorDialogWebViewClient owner;

    public TermsDialogClickListener(ErrorDialogWebViewClient errorDialogWebViewClient, int previousPage) {
        this.action = previousPage;
        this.owner = errorDialogWebViewClient;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int page = this.action;
        ErrorDialogWebViewClient errorDialogWebViewClient = this.owner;
        switch (page) {
            case 0:
                WebView webView = ((EsignRegisterFragment) errorDialogWebViewClient.host).termsWebView;
                Context context = ApblApplication.appContext;
                webView.loadUrl("https://bank.example/bank/terms");
                return;
            default:
                ((EsignRegisterFragment) errorDialogWebViewClient.host).registerFrame.setVisibility(View.GONE);
                return;
        }
    }
}
