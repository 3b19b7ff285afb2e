/*
 * A clickable span in AadhaarOnboardFragment's text that opens a terms page. Mode 0 opens the
 * fixed savings terms page, either through openWebview or inside the fragment's own terms frame.
 * Any other mode opens the address held in aadhaarBlock.fileStatus. The mode also sets the span's
 * look: no underline for mode 0, underlined bold text for the others.
 */
package app.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import com.zalmevex.apblib.ApblApplication;
import com.pridelor.merchant.R;

public final class TermsClickableSpan extends ClickableSpan {

    public final AadhaarOnboardFragment fragment;
    public final int mode;

    public TermsClickableSpan(AadhaarOnboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // openWebview is used only when flagT is set and fileRemark is non-empty;
                // otherwise the page loads in the embedded termsWebView.
                if (this.fragment.aadhaarBlock.flagT && this.fragment.aadhaarBlock.fileRemark.length() > 0) {
                    Context context = ApblApplication.appContext;
                    AadhaarOnboardFragment.openWebview(this.fragment, "https://www.payments.example/bank/static/terms-conditions-savings");
                    return;
                } else {
                    this.fragment.termsFrame.setVisibility(View.VISIBLE);
                    // The client is set before loadUrl, so callbacks for this page load already
                    // reach ErrorDialogWebViewClient, built here with mode 1.
                    this.fragment.termsWebView.setWebViewClient(new ErrorDialogWebViewClient(this.fragment, this.fragment.getActivity(), this.fragment.getString(R.string.apb_tc), this.fragment.getString(R.string.apb_loading), 1));
                    WebView termsWebView = this.fragment.termsWebView;
                    Context context = ApblApplication.appContext;
                    termsWebView.loadUrl("https://www.payments.example/bank/static/terms-conditions-savings");
                    return;
                }
            }
            default: {
                AadhaarOnboardFragment.openWebview(this.fragment, this.fragment.aadhaarBlock.fileStatus);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        switch (mode) {
            case 0: {
                // The default drawing runs first, so the settings below override it.
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                break;
            }
            default: {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                break;
            }
        }
    }

}
