package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of a layout that ScrollFormBinding holds as an included part; it looks up no children.
 */
public final class IncludedSectionBinding extends AbstractViewBinding {
    @NonNull
    public final View rootView;

    public IncludedSectionBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
