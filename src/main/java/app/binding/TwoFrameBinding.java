/*
 * Holds two FrameLayout references supplied by the caller; getRoot always returns the first, while
 * the second is reached only through its public field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout frameLayout;

    public TwoFrameBinding(FrameLayout rootLayout, FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
