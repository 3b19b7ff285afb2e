/*
 * Wraps a FrameLayout the caller has already created as a ViewBinding, and returns that same
 * layout as the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FrameLayoutBinding(FrameLayout pq) {
        this.rootView = pq;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

}
