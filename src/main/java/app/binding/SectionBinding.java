package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of a layout that MultiLayoutBinding2 holds as an included part; it looks up no children.
 */
public final class SectionBinding extends AbstractViewBinding {
    @NonNull
    public final View rootView;

    public SectionBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
