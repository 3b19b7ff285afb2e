package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of a layout that ActivityInfoBinding and ListScreenBinding hold as an included part; it looks up no children.
 */
public final class IncludedLayoutBinding extends AbstractViewBinding {
    @NonNull
    public final View rootView;

    public IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
