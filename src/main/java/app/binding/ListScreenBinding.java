/*
 * Binds the views of two different screen layouts into one shape, so the same field may hold a
 * different widget type depending on which constructor ran. The first constructor fixes variant at
 * 0 and the second at 1, and getRoot uses that value to pick the root. Fields are typed as the
 * nearest common supertype (ViewGroup, View, Object), so callers must check variant before casting
 * a field to a concrete widget.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding
        implements ViewBinding {
    // Identifies which of the two layouts this binding was created for.
    public final int variant;
    /**
     * A RelativeLayout that is the screen root in variant 0. In variant 1 it is an inner
     * ConstraintLayout, and rootLayout is the root instead.
     */
    public final ViewGroup firstContainer;
    public final ViewGroup secondContainer;
    public final ImageView imageView;
    public final ViewGroup thirdContainer;
    public final ViewGroup fourthContainer;
    /**
     * Both CardView (variant 0) and NestedScrollView (variant 1) extend FrameLayout, which lets
     * this one field keep a narrower type than its neighbours.
     */
    public final FrameLayout frameContainer;
    public final ConstraintLayout rootLayout;
    /**
     * A CardView in variant 0 but a second RecyclerView in variant 1.
     */
    public final ViewGroup fifthContainer;
    /**
     * A ProgressBar in variant 0 and a TextView in variant 1. The same split holds for
     * overlaySecond, while overlayThird is a CardView in variant 0 and a TextView in variant 1.
     */
    public final View overlayFirst;
    public final TextView titleText;
    public final View overlaySecond;
    /**
     * Declared as Object because variant 0 passes a CardView here while variant 1 passes a
     * ToolbarBinding, which is not a View.
     */
    public final Object tagObject;
    public final TextView subtitleText;
    public final View overlayThird;
    public final TextView detailText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView captionText;
    public final TextView amountText;
    public final TextView statusText;
    /**
     * The only list view in variant 0; variant 1 also binds fifthContainer as a RecyclerView.
     */
    public final RecyclerView recyclerView;
    /**
     * Any View in variant 0, and a TextView in variant 1.
     */
    public final View footerView;
    /**
     * Variant 0. Here rootLayout is an inner ConstraintLayout, not the root; getRoot returns
     * firstContainer instead.
     */
    public ListScreenBinding(
            RelativeLayout firstContainer,
            RelativeLayout secondContainer,
            ImageView imageView,
            RelativeLayout thirdContainer,
            CardView fourthContainer,
            CardView frameContainer,
            ConstraintLayout rootLayout,
            CardView fifthContainer,
            ProgressBar overlayFirst,
            TextView titleText,
            ProgressBar overlaySecond,
            CardView tagObject,
            TextView subtitleText,
            CardView overlayThird,
            TextView detailText,
            TextView valueText,
            TextView labelText,
            TextView captionText,
            TextView amountText,
            TextView statusText,
            RecyclerView recyclerView,
            View footerView) {
        this.variant = 0;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.imageView = imageView;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.fifthContainer = fifthContainer;
        this.overlayFirst = overlayFirst;
        this.titleText = titleText;
        this.overlaySecond = overlaySecond;
        this.tagObject = tagObject;
        this.subtitleText = subtitleText;
        this.overlayThird = overlayThird;
        this.detailText = detailText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.recyclerView = recyclerView;
        this.footerView = footerView;
    }

    /**
     * Variant 1, where the first argument is the screen root. The parameter order differs from the
     * variant 0 constructor, so arguments must be matched by name rather than by position when
     * switching between the two.
     */
    public ListScreenBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout firstContainer,
            ConstraintLayout secondContainer,
            ConstraintLayout thirdContainer,
            ConstraintLayout fourthContainer,
            ImageView imageView,
            NestedScrollView frameContainer,
            RecyclerView recyclerView,
            RecyclerView fifthContainer,
            ToolbarBinding tagObject,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            TextView valueText,
            TextView labelText,
            TextView captionText,
            TextView amountText,
            TextView statusText,
            TextView overlayThird,
            TextView overlayFirst,
            TextView overlaySecond,
            TextView footerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.imageView = imageView;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.fifthContainer = fifthContainer;
        this.tagObject = tagObject;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.overlayThird = overlayThird;
        this.overlayFirst = overlayFirst;
        this.overlaySecond = overlaySecond;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        // Variant 0 casts firstContainer to RelativeLayout, which the variant 0 constructor
        // guarantees through its parameter type. Variant 1, and any other value, returns
        // rootLayout.
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.firstContainer;
            default:
                return this.rootLayout;
        }
    }
}
