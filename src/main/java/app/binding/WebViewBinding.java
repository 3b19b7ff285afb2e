/*
 * Binds a RelativeLayout root that holds a WebView and a ProgressBar, and returns that root to
 * ViewBinding callers.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding
        implements ViewBinding {
    public final int variant;
    public final RelativeLayout rootLayout;
    public final WebView webView;
    public final ProgressBar loadingBar;
    public WebViewBinding(
            RelativeLayout rootLayout,
            WebView webView,
            ProgressBar loadingBar) {
        // Always 1, since this is the only constructor and the field is final; getRoot does not
        // read it.
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.loadingBar = loadingBar;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
