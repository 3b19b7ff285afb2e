/*
 * Holds a ConstraintLayout root and a single AppCompatImageView, and getRoot hands back that root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconRowBinding
        implements ViewBinding {
    /**
     * Kept exactly as the caller passes it; getRoot ignores it and always returns rootView.
     */
    public final int variant;
    public final ConstraintLayout rootView;

    public final AppCompatImageView iconView;

    public IconRowBinding(ConstraintLayout rootView, AppCompatImageView iconView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.iconView = iconView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
