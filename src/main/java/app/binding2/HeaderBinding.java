/*
 * Builds a header binding from an inflated view tree by looking up child views by resource ID, and
 * fails fast when one is absent. bind checks three IDs in turn. It then hands the root, cast to
 * ConstraintLayout, to the constructor as both container and inner container, with mode 0.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * ViewBinding for a header with two text lines and a help arrow.
 */
public final class HeaderBinding implements ViewBinding {
    public final int mode;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout innerContainer;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView headerSubText;

    /**
     * Precondition: root must itself be a ConstraintLayout, or the first cast throws
     * ClassCastException before any lookup runs. A missing child exits the labeled block early and
     * is reported by resource name in a NullPointerException. For example, if tvHeader is absent,
     * id still holds R.id.tvHeader when the block exits, so that name appears in the message.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View root) {
        int id;
        missingId:
        {
            final ConstraintLayout innerContainer = (ConstraintLayout) root;

            id = R.id.iv_help_arrow;
            final ImageView guideline = ViewBindings.findChildViewById(root, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            final TextView headerText = ViewBindings.findChildViewById(root, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.tvHeader2;
            final TextView headerSubText = ViewBindings.findChildViewById(root, id);
            if (headerSubText == null) {
                break missingId;
            }

            return new HeaderBinding((ConstraintLayout) root, innerContainer, headerText, headerSubText, 0);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public HeaderBinding(@NonNull ConstraintLayout container, @NonNull ConstraintLayout innerContainer, @NonNull TextView headerText, @NonNull TextView headerSubText, int mode) {
        this.mode = mode;
        this.container = container;
        this.innerContainer = innerContainer;
        this.headerText = headerText;
        this.headerSubText = headerSubText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return container;
    }
}
