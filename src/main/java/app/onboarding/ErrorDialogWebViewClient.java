/*
 * Shows an error dialog over the host fragment when its web view fails to load, with the error
 * description as the message. The dialog offers OK and Retry. Each host kind gets its own button
 * listener class, built with 1 for OK and 0 for Retry.
 */
package app.onboarding;

import android.app.AlertDialog;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.view.ProgressDialogWebViewClient;
import com.pridelor.merchant.R;

/**
 * kind fixes the host type. 0 needs EsignRegisterFragment, 1 needs AadhaarOnboardFragment, and any
 * other value needs CustomerSummaryFragment. A mismatched host throws ClassCastException when an
 * error arrives.
 */
public final class ErrorDialogWebViewClient extends ProgressDialogWebViewClient {
    public final int kind;
    public final BaseEventFragment host;

    public ErrorDialogWebViewClient(BaseEventFragment host, FragmentActivity activity, String firstValue, String secondValue, int kind) {
        // The first three arguments go to the superclass unchanged; only kind and host are kept
        // here.
        super(activity, firstValue, secondValue);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        int type = this.kind;
        BaseEventFragment baseFragment = this.host;
        switch (type) {
            case 0:
                EsignRegisterFragment aadhaarAuthFragment = (EsignRegisterFragment) baseFragment;
                // For this host, Retry reloads the terms page in the fragment's termsWebView and
                // OK hides its registration frame, as TermsDialogClickListener does for 0 and 1.
                new AlertDialog.Builder(aadhaarAuthFragment.getContext()).setTitle(aadhaarAuthFragment.getString(R.string.apb_error)).setMessage(description).setPositiveButton(aadhaarAuthFragment.getString(R.string.btn_ok), new TermsDialogClickListener(this, 1)).setNegativeButton(R.string.btn_retry, new TermsDialogClickListener(this, 0)).show();
                return;
            case 1:
                AadhaarOnboardFragment aadhaarOnboardFragment = (AadhaarOnboardFragment) baseFragment;
                new AlertDialog.Builder(aadhaarOnboardFragment.getContext()).setTitle(aadhaarOnboardFragment.getString(R.string.apb_error)).setMessage(description).setPositiveButton(aadhaarOnboardFragment.getString(R.string.btn_ok), new WebDialogClickListener(this, 1)).setNegativeButton(aadhaarOnboardFragment.getString(R.string.btn_retry), new WebDialogClickListener(this, 0)).show();
                return;
            default:
                CustomerSummaryFragment customerSummaryFragment = (CustomerSummaryFragment) baseFragment;
                // This host uses a different title string, apb_txt_error, where the other two use
                // apb_error.
                new AlertDialog.Builder(customerSummaryFragment.getContext()).setTitle(customerSummaryFragment.getString(R.string.apb_txt_error)).setMessage(description).setPositiveButton(customerSummaryFragment.getString(R.string.btn_ok), new TncClickListener(this, 1)).setNegativeButton(R.string.btn_retry, new TncClickListener(this, 0)).show();
                return;
        }
    }
}
