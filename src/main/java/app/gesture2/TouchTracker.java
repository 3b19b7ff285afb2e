/*
 * Holds touch-tracking state for a GestureHandlerHolder: a slop of twice the platform's scaled
 * touch slop, focus, start and span values, pointer count, and feature flags chosen from the app's
 * target SDK.
 */
package app.gesture2;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import com.zalmevex.apblib.view.ViewGestureListener;

public final class TouchTracker {

    public final GestureHandlerHolder handler;
    public final int touchSlop;
    public long downTime;
    public long lastTime;
    public boolean pointerUp;
    public int pointerCount = 0;
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public float startX;
    public float startY;
    public float span;
    public float maxSpan;
    public float minSpan;
    public GestureDetector gestureDetector;
    public boolean useDetector;
    public boolean useHoverSlop;

    public TouchTracker(final Context context, final GestureHandlerHolder handler) {
        this.handler = handler;
        // E.g. a scaled touch slop of 8 px gives a touchSlop of 16.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Apps targeting above JELLY_BEAN_MR2 get useDetector and a GestureDetector wired to a
        // ViewGestureListener for this tracker; above LOLLIPOP_MR1 they also get useHoverSlop.
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.useDetector = true;
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(context, new ViewGestureListener(this, 2), null);
            }
        }
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.useHoverSlop = true;
        }
    }

    /**
     * Tracking is on while pointerCount is non-zero.
     */
    public boolean isTracking() {
        return pointerCount != 0;
    }
}
