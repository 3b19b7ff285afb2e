/*
 * Wraps a ConstraintLayout and five TextView labels that the caller has already located. The
 * container is exposed both as the ViewBinding root and through getContainer, and all references
 * are final and set only by the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a layout containing five labels.
 */
public final class FiveLabelBinding implements ViewBinding {
    /**
     * Stored variant tag; neither accessor consults it.
     */
    public final int mode;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Returns the same object as getRoot but typed as ConstraintLayout, so callers can use
     * layout-specific API without a cast.
     */
    @NonNull
    public final ConstraintLayout getContainer() {
        return container;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return container;
    }

    public FiveLabelBinding(
            @NonNull ConstraintLayout container,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            int mode) {
        this.mode = mode;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
}
