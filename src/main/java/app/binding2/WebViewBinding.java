/*
 * Binds a relative-layout root with a progress bar, a toolbar and a web view. The two constructors
 * differ only in parameter order and in the type they record: progress bar first gives type 0,
 * toolbar first gives type 1.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  // tells which layout this binding was made for
  public final int type;

  public final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final WebView webView;

  public WebViewBinding(RelativeLayout rootView, ProgressBar progressBar,
      Toolbar toolbar, WebView webView) {
    this.type = 0;
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout so callers need no cast.
   */
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    switch (type) {
      default:
        return rootView;
    }
  }

  /**
   * Chosen by overload resolution when the toolbar is passed before the progress bar.
   */
  public WebViewBinding(RelativeLayout rootView, Toolbar toolbar,
      ProgressBar progressBar, WebView webView) {
    this.type = 1;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
