/*
 * Pairs a LinearLayout root with the nested ActivityInfoBinding of an included layout. getRoot
 * returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludedLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ActivityInfoBinding includedBinding;

    /**
     * container becomes rootLayout. The nested binding is kept so that callers reach the included
     * views through includedBinding.
     */
    public IncludedLinearBinding(LinearLayout container, ActivityInfoBinding includedLayout) {
        this.rootLayout = container;
        this.includedBinding = includedLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
