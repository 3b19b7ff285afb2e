/*
 * Dialog button handler for the terms screen of the CustomerSummaryFragment held in owner.host.
 * Mode 0 loads the terms page into termsWebView, and other modes hide termsFrame.
 */
package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.zalmevex.apblib.ApblApplication;

public final class TncClickListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final ErrorDialogWebViewClient owner;

  public TncClickListener(ErrorDialogWebViewClient owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (this.mode) {
      case 0: {
        // owner.host is cast without a check, so it has to hold a CustomerSummaryFragment in every
        // mode.
        WebView webView = ((CustomerSummaryFragment) this.owner.host).termsWebView;
        Context context = ApblApplication.appContext;
        webView.loadUrl("https://www.bank.example/bank/wallet/tnc");
        break;
      }
      default:
        ((CustomerSummaryFragment) this.owner.host).termsFrame.setVisibility(View.GONE);
    }
  }
}
