package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.pridelor.merchant.R;

/**
 * Binds item_all_services. Only four views are exposed as fields (nameText also as tvTitle), and
 * getRoot returns rootLayout.
 */
public final class ServiceItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final RegulerTextView nameText;

    /** The product name, the item's title (tv_product_name): the same view as nameText. */
    @NonNull
    public final RegulerTextView tvTitle;

    /**
     * viewAllActivity becomes itemLayout, and the root is the third argument, not the first.
     */
    public ServiceItemBinding(AppCompatImageView iconImage,
            AppCompatImageView imgFlourish,
            ConstraintLayout rootLayout,
            ConstraintLayout viewAllActivity,
            BoldTextView tvProductTag,
            RegulerTextView nameText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.itemLayout = viewAllActivity;
        this.nameText = nameText;
        this.tvTitle = nameText;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false and added afterwards, so the binding can look up children
        // before the view joins the hierarchy.
        View root = inflater.inflate(R.layout.item_all_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All five children are required and are checked in this order. The exception reports the
        // first one that is missing.
        int id = R.id.cl_viewall_item;
        ConstraintLayout viewAllActivity = ViewBindings.findChildViewById(root, id);
        if (viewAllActivity != null) {
            id = R.id.img_allservice;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(root, id);
            if (iconImage != null) {
                id = R.id.img_flourish;
                AppCompatImageView imgFlourish = ViewBindings.findChildViewById(root, id);
                if (imgFlourish != null) {
                    id = R.id.tv_product_name;
                    RegulerTextView nameText = ViewBindings.findChildViewById(root, id);
                    if (nameText != null) {
                        id = R.id.tv_product_tag;
                        BoldTextView tvProductTag = ViewBindings.findChildViewById(root, id);
                        if (tvProductTag != null) {
                            // The inflated root is cast to ConstraintLayout, so the layout's top
                            // element must be one.
                            return new ServiceItemBinding(iconImage, imgFlourish,(ConstraintLayout) root,viewAllActivity,tvProductTag,nameText);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
