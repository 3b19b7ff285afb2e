/*
 * Collects the views of a form section with a checkbox, secure input fields, a scan button and
 * text input wrappers behind one object whose root is the ConstraintLayout container. The caller
 * finds the views and passes them to the constructor, which stores each in a final field. getRoot
 * then returns that same container. The mode integer is kept as passed and does not change what
 * getRoot returns.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewBinding for a form section with checkbox and inputs.
 */
public final class CheckboxFormBinding implements ViewBinding {
    /**
     * Variant tag fixed at construction. getRoot ignores it and returns container for any value.
     */
    public final int mode;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CheckBox agreeCheckBox;

    /**
     * The password, confirmation and mobile fields share the SecureInputView type, so swapping two
     * of those constructor arguments still compiles and silently binds the wrong view to a field.
     * Keep the argument order matched to the parameter names.
     */
    @NonNull
    public final SecureInputView passwordInput;

    @NonNull
    public final SecureInputView confirmPasswordInput;

    @NonNull
    public final SecureInputView mobileInput;

    @NonNull
    public final ImageButton scanButton;

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView actionText;

    public CheckboxFormBinding(
            @NonNull ConstraintLayout container,
            @NonNull TextView titleText,
            @NonNull CheckBox agreeCheckBox,
            @NonNull SecureInputView passwordInput,
            @NonNull SecureInputView confirmPasswordInput,
            @NonNull SecureInputView mobileInput,
            @NonNull ImageButton scanButton,
            @Nullable ImageView arrowLayout,
            @NonNull TextInputLayout firstLayout,
            @NonNull TextInputLayout secondLayout,
            @NonNull TextView noteText,
            @NonNull TextView actionText,
            int mode) {
        this.mode = mode;
        this.container = container;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.mobileInput = mobileInput;
        this.scanButton = scanButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.noteText = noteText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return container;
    }
}
