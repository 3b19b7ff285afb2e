/*
 * Binds a toolbar layout rooted at a LinearLayout by finding its back image, background image,
 * Toolbar, title and help icon by resource ID. bind and bindWithMode run the same lookups and
 * differ only in the mode they store, 0 or 1. The constructor also searches the container for an
 * optional progress layout, so that field is settled at construction. It is the only view
 * reference here allowed to be null.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * ViewBinding for a toolbar with back button, background image, title and help icon.
 */
public final class ToolbarBinding implements ViewBinding {
    /**
     * 0 when built by bind, 1 when built by bindWithMode, or whatever a direct constructor call
     * passes; getRoot ignores it.
     */
    public final int mode;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitleText;

    @NonNull
    public final ImageView helpIcon;

    /**
     * Loading overlay of the toolbar layouts that hold one (progress_layout); null in the others.
     */
    @Nullable
    public final View progressLayout;

    /**
     * Returns the LinearLayout root whatever mode is; it is the same view progressLayout was
     * searched in.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return container;
    }

    /**
     * Precondition: root must be a LinearLayout. The cast happens only after all five lookups
     * succeed, so a missing view is reported as a NullPointerException naming its resource before
     * any cast can fail.
     */
    @SuppressLint("NonConstantResourceId")
    @NonNull
    public static ToolbarBinding bind(@NonNull View root) {
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing. Views are checked in the order back, background, toolbar, title, help icon, and only the
        // first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.iv_back;
            final ImageView backImage = ViewBindings.findChildViewById(root, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_yellow_bg;
            final ImageView backgroundImage = ViewBindings.findChildViewById(root, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            final TextView toolbarTitleText = ViewBindings.findChildViewById(root, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            id = R.id.help_icon;
            final ImageView helpIcon = ViewBindings.findChildViewById(root, id);
            if (helpIcon == null) {
                break missingId;
            }

            return new ToolbarBinding((LinearLayout) root, backImage, backgroundImage, toolbar, toolbarTitleText, helpIcon, 0);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Repeats the lookup sequence of bind and differs only in passing mode 1. A change to the IDs
     * checked in one method has to be copied to the other for both to bind the same views.
     */
    public static ToolbarBinding bindWithMode(View root) {
        int id;
        missingId:
        {
            id = R.id.iv_back;
            final ImageView backImage = ViewBindings.findChildViewById(root, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_yellow_bg;
            final ImageView backgroundImage = ViewBindings.findChildViewById(root, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            final TextView toolbarTitleText = ViewBindings.findChildViewById(root, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            id = R.id.help_icon;
            final ImageView helpIcon = ViewBindings.findChildViewById(root, id);
            if (helpIcon == null) {
                break missingId;
            }

            return new ToolbarBinding((LinearLayout) root, backImage, backgroundImage, toolbar, toolbarTitleText, helpIcon, 1);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Assigns the five required views, then searches container for progress_layout. That search
     * runs on every construction, including through bind and bindWithMode, and findViewById yields
     * null when the layout lacks that ID.
     */
    public ToolbarBinding(@NonNull LinearLayout container, @NonNull ImageView backImage, @NonNull ImageView backgroundImage, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleText, @NonNull ImageView helpIcon, int mode) {
        this.mode = mode;
        this.container = container;
        this.backImage = backImage;
        this.backgroundImage = backgroundImage;
        this.toolbar = toolbar;
        this.toolbarTitleText = toolbarTitleText;
        this.helpIcon = helpIcon;
        this.progressLayout = container.findViewById(R.id.progress_layout);
    }
}
