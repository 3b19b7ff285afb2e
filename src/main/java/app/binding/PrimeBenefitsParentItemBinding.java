package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_prime_benefits_parent_item, one bundle row of the prime benefits list:
 * its title, the nested list of the bundle's insurance cards, and the horizontal and vertical
 * bars of the expand sign (the vertical one turns to show the row as open).
 */
public final class PrimeBenefitsParentItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rvSubItem;
    public final TextView tvTitle;
    public final View viewHorizontal;
    public final View viewVertical;

    public PrimeBenefitsParentItemBinding(ConstraintLayout rootView, RecyclerView rvSubItem,
            TextView tvTitle, View viewHorizontal, View viewVertical) {
        this.rootView = rootView;
        this.rvSubItem = rvSubItem;
        this.tvTitle = tvTitle;
        this.viewHorizontal = viewHorizontal;
        this.viewVertical = viewVertical;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
