/*
 * Holds the views of a dialog-style panel: a title, a message, a positive and a negative button,
 * and the binding of an included ToolBarAmBinding layout, all under a ConstraintLayout root that
 * getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.ToolBarAmBinding;

public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ToolBarAmBinding includedBinding;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in a different order from the fields: btPositive becomes positiveButton,
     * btnNegative becomes negativeButton, description becomes messageText and includedLayout
     * becomes includedBinding. Each is stored as given.
     */
    public ButtonPanelBinding(ConstraintLayout rootLayout,
            Button btPositive,
            Button btnNegative,
            TextView description,
            ToolBarAmBinding includedLayout,
            TextView title) {
        this.rootLayout = rootLayout;
        this.positiveButton = btPositive;
        this.negativeButton = btnNegative;
        this.messageText = description;
        this.includedBinding = includedLayout;
        this.titleText = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
