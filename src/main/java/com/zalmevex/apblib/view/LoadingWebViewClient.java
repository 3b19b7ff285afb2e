/*
 * Keeps navigation inside the WebView and shows the given overlay while a page loads, hiding it
 * again when the page finishes.
 */
package com.zalmevex.apblib.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class LoadingWebViewClient extends WebViewClient {

	public final FrameLayout loadingView;
	public final boolean showOnStart = true;

	public LoadingWebViewClient(FrameLayout loadingView) {
		super();
		this.loadingView = loadingView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps links from leaving this
		// WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// showOnStart is always true, so only a null overlay skips this.
		if (showOnStart && (loadingView != null)) {
			loadingView.setVisibility(View.VISIBLE);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Errors go to the default handler without touching the overlay.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
