/*
 * Base for fragments that show an error panel with a retry button and a progress view, all looked
 * up inside rootView. A subclass must set rootView and then call init before it uses showError or
 * the retry button. Pressing retry calls the subclass's onRetry.
 */
package app.ui3;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

public abstract class BaseErrorFragment extends BaseEventFragment implements View.OnClickListener {
    public FrameLayout errorLayout;
    public TextView errorMessage;
    public Button retryButton;
    public View rootView;
    public View progressView;

    public void init() {
        errorLayout = rootView.findViewById(R.id.error_layout);
        progressView = rootView.findViewById(R.id.progress_dialog);
        retryButton = rootView.findViewById(R.id.btn_retry);
        errorMessage = rootView.findViewById(R.id.tv_error_message);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            onRetry();
        }
    }

    public abstract void onRetry();

    public final void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty message falls back to the default error string. Unlike hideErrorLayout, this
     * method does not check for null views, so init must already have run.
     */
    public final void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            error = ResourceUtils.getString(R.string.message_default_error);
        }
        errorMessage.setText(error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if init found no progress view in rootView.
     */
    public final void setProgressVisible(boolean show) {
        if (progressView != null) {
            if (show) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
        }
    }
}
