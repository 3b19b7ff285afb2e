package com.zalmevex.apblib.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside its WebView and shows a progress dialog with the given title and
 * message over the activity while a page loads. A null or finishing activity shows none.
 */
public class ProgressDialogWebViewClient extends WebViewClient {

    public final Activity activity;
    public final String title;
    public final String message;
    public ProgressDialog progressDialog;

    public ProgressDialogWebViewClient(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity != null && !activity.isFinishing() && progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, title, message, true, false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
