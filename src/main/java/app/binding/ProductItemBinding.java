package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;

/**
 * Exposes the root, the tag view and the title.
 */
public final class ProductItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BoldTextView labelText;

    @NonNull
    public final RegulerTextView tvTitle;

    /**
     * Parameter order follows the layout: the divider comes first and the root second.
     */
    public ProductItemBinding(AppCompatImageView divider,
            ConstraintLayout rootLayout,
            ConstraintLayout itemLayout,
            BoldTextView tag,
            RegulerTextView title) {
        this.rootLayout = rootLayout;
        this.labelText = tag;
        this.tvTitle = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
