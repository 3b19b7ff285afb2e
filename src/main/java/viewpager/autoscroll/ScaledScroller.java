/*
 * A Scroller that multiplies every explicit scroll duration by durationScale.
 */
package viewpager.autoscroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    public double durationScale = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The (int) cast truncates: 250 ms at 1.5 gives 375, and 3 ms at 0.5 gives 1.
        super.startScroll(startX, startY, dx, dy, (int) (((double) duration) * this.durationScale));
    }
}
