package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of a layout that ContainerBinding holds as an included part; it looks up no children.
 */
public final class ContentBinding extends AbstractViewBinding {
    @NonNull
    public final View rootView;

    public ContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
