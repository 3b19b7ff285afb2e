/*
 * Wraps many different layouts in one binding type, with an int variant that records which layout
 * it holds. The typed getters each cast rootContainer to one fixed container class. getRoot uses
 * variant to choose which getter or field supplies the root view, so the variant passed in must
 * match the runtime type of the stored root. Variant 2, which the second constructor sets, takes
 * its root from contentView instead of rootContainer.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class ContainerBinding implements ViewBinding {
    /**
     * getRoot switches on this value. Values 0 to 20 have explicit cases, and any other value
     * falls back to the ConstraintLayout path.
     */
    public final int variant;
    /**
     * The three slots are typed Object so that they can hold either views or nested bindings. For
     * example, the second constructor stores a MultiStateBinding in rootContainer and a
     * ContentBinding in footerBinding.
     */
    public final Object contentView;
    public final Object footerBinding;
    public final Object rootContainer;

    /**
     * Accepts any ViewGroup as root. The caller's variant decides how getRoot later casts it, so a
     * mismatched pair only fails, with ClassCastException, when getRoot is called.
     */
    public ContainerBinding(ViewGroup rootContainer,
            Object contentView,
            Object footerBinding,
            int variant) {
        this.variant = variant;
        this.rootContainer = rootContainer;
        this.contentView = contentView;
        this.footerBinding = footerBinding;
    }

    /**
     * Every case, default included, casts rootContainer, so the result depends only on its runtime
     * type. The call throws ClassCastException when rootContainer is not a ConstraintLayout.
     */
    public final ConstraintLayout getConstraintLayout() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) rootContainer;
            case 1 -> (ConstraintLayout) rootContainer;
            case 6 -> (ConstraintLayout) rootContainer;
            case 7 -> (ConstraintLayout) rootContainer;
            case 8 -> (ConstraintLayout) rootContainer;
            case 11 -> (ConstraintLayout) rootContainer;
            case 12 -> (ConstraintLayout) rootContainer;
            case 13 -> (ConstraintLayout) rootContainer;
            case 17 -> (ConstraintLayout) rootContainer;
            case 18 -> (ConstraintLayout) rootContainer;
            case 19 -> (ConstraintLayout) rootContainer;
            default -> (ConstraintLayout) rootContainer;
        };
    }

    /** The root view, as getRoot gives it (variant 10: the LinearLayoutCompat). */
    @NonNull
    public final View getRootView() {
        return getRoot();
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Variants 9, 10 and 14 go through getCompatLayout. Variants 3 and 16 go through
        // getRelativeLayout, and 5, 15 and 20 through getLinearLayout. Variant 4 casts
        // rootContainer to TextInputLayout directly, and variant 2 returns contentView as a
        // FrameLayout. Every other value, including unlisted ones, uses getConstraintLayout.
        return switch (variant) {
            case 0 -> getConstraintLayout();
            case 1 -> getConstraintLayout();
            case 2 -> (FrameLayout) contentView;
            case 3 -> getRelativeLayout();
            case 4 -> (TextInputLayout) rootContainer;
            case 5 -> getLinearLayout();
            case 6 -> getConstraintLayout();
            case 7 -> getConstraintLayout();
            case 8 -> getConstraintLayout();
            case 9 -> getCompatLayout();
            case 10 -> getCompatLayout();
            case 11 -> getConstraintLayout();
            case 12 -> getConstraintLayout();
            case 13 -> getConstraintLayout();
            case 14 -> getCompatLayout();
            case 15 -> getLinearLayout();
            case 16 -> getRelativeLayout();
            case 17 -> getConstraintLayout();
            case 18 -> getConstraintLayout();
            case 19 -> getConstraintLayout();
            case 20 -> getLinearLayout();
            default -> getConstraintLayout();
        };
    }

    /**
     * Casts rootContainer whatever the variant is. getRoot reaches it for variants 3 and 16.
     */
    public final RelativeLayout getRelativeLayout() {
        return switch (variant) {
            case 3 -> (RelativeLayout) rootContainer;
            default -> (RelativeLayout) rootContainer;
        };
    }

    /**
     * Casts rootContainer regardless of variant. getRoot reaches it for variants 5, 15 and 20.
     */
    public final LinearLayout getLinearLayout() {
        return switch (variant) {
            case 5 -> (LinearLayout) rootContainer;
            case 15 -> (LinearLayout) rootContainer;
            default -> (LinearLayout) rootContainer;
        };
    }

    /**
     * Casts rootContainer regardless of variant. getRoot reaches it for variants 9, 10 and 14.
     */
    public final LinearLayoutCompat getCompatLayout() {
        return switch (variant) {
            case 9 -> (LinearLayoutCompat) rootContainer;
            case 10 -> (LinearLayoutCompat) rootContainer;
            default -> (LinearLayoutCompat) rootContainer;
        };
    }

    /**
     * Builds variant 2, where the FrameLayout is the root that getRoot returns. Here rootContainer
     * holds a MultiStateBinding rather than a view, so the typed layout getters would throw
     * ClassCastException on this binding.
     */
    public ContainerBinding(FrameLayout contentView, MultiStateBinding rootContainer, ContentBinding footerBinding) {
        this.variant = 2;
        this.contentView = contentView;
        this.rootContainer = rootContainer;
        this.footerBinding = footerBinding;
    }
}
