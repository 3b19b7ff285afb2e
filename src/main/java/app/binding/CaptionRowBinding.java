/*
 * Holds a ConstraintLayout root and one TextView, and hands the root to ViewBinding callers
 * through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CaptionRowBinding
        implements ViewBinding {
    /**
     * Stored exactly as the caller passes it; getRoot does not consult it.
     */
    public final int variant;
    public final ConstraintLayout rootView;

    public final TextView labelText;

    public CaptionRowBinding(ConstraintLayout rootView, TextView labelText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
