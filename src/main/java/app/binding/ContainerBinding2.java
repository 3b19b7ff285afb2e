/*
 * Wraps one inflated layout and returns its container as the ViewBinding root, along with a
 * separate content view. The root's container type depends on variant. The container is kept as a
 * plain ViewGroup so that any of the layout types fits, and getRoot casts it back to the type that
 * matches the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding2
        implements ViewBinding {
    // Identifies which layout this binding was created for; selects the root view type.
    public final int variant;
    public final ViewGroup container;
    public final View contentView;

    public ContainerBinding2(int variant, View contentView, ViewGroup container) {
        this.variant = variant;
        this.container = container;
        this.contentView = contentView;
    }

    /**
     * This is an unchecked cast, so it throws ClassCastException unless container really is a
     * ConstraintLayout.
     */
    public ConstraintLayout getConstraintContainer() {
        return (ConstraintLayout) this.container;
    }

    @Override
    public View getRoot() {
        // Variant 0 expects a RelativeLayout and variant 2 a LinearLayout. Every other value,
        // negative ones included, goes through the ConstraintLayout cast.
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.container;
            case 1:
                return getConstraintContainer();
            case 2:
                return (LinearLayout) this.container;
            case 3:
                return getConstraintContainer();
            default:
                return getConstraintContainer();
        }
    }
}
