/*
 * Holds a radio option row: the ConstraintLayout container, the RadioButton, title and subtitle
 * labels, and dividers above and below. All are passed in by the caller and kept in final fields,
 * and getRoot returns the container whatever mode was given.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a radio button option row.
 */
public final class RadioOptionBinding implements ViewBinding {
    public final int mode;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as plain View, so any view class can serve as a divider, but only View methods are
     * available without a cast.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    public RadioOptionBinding(
            @NonNull ConstraintLayout container,
            @NonNull RadioButton radioButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View dividerTop,
            @NonNull View dividerBottom,
            int mode) {
        this.mode = mode;
        this.container = container;
        this.radioButton = radioButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return container;
    }
}
