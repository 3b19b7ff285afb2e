/*
 * A WebViewClient whose four overrides each just call the WebViewClient default. Attaching it
 * therefore lets the WebView load navigated URLs itself, with no extra handling.
 */
package app.common;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marking every override final stops subclasses from changing this pass-through behaviour.
 */
public final class PassThroughWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading ( WebView view, String url ) { return super.shouldOverrideUrlLoading ( view, url ); }
    @Override
    public final boolean shouldOverrideUrlLoading ( WebView view, WebResourceRequest request ) { return super.shouldOverrideUrlLoading ( view, request ); }
    @Override
    public final void onPageStarted ( WebView view, String url, Bitmap favicon ){ super.onPageStarted ( view, url, favicon ); }
    @Override
    public final void onPageFinished( WebView view, String url ){ super.onPageFinished ( view, url ); }
}
