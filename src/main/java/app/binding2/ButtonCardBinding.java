/*
 * Holds references to an inflated card's container, action button, icon and two labels, so callers
 * reach them without repeated lookups. The caller locates each view and passes it to the
 * constructor, and getRoot hands back the container.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a layout with a button, an icon and two labels.
 */
public final class ButtonCardBinding implements ViewBinding {
    /**
     * Variant tag set once by the constructor. getRoot does not depend on it, so every value
     * reports the container as root.
     */
    public final int mode;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public ButtonCardBinding(
            @NonNull ConstraintLayout container,
            @NonNull Button actionButton,
            @NonNull ImageView iconView,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            int mode) {
        this.mode = mode;
        this.container = container;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return container;
    }
}
