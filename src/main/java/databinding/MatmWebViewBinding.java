package databinding;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_matm_web_view, which MAtmWebViewFragment builds from its progress bar
 * and web view.
 */
public final class MatmWebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressBar matmLogProgressDialog;
    @NonNull
    public final WebView matmLogWebView;

    public MatmWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar matmLogProgressDialog,
            @NonNull WebView matmLogWebView) {
        this.rootView = rootView;
        this.matmLogProgressDialog = matmLogProgressDialog;
        this.matmLogWebView = matmLogWebView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
