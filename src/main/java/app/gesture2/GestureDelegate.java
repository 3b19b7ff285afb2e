/*
 * Contract for a touch handler that consumes MotionEvents, hears motion begin and end, and reports
 * active and enabled state.
 */
package app.gesture2;

import android.view.MotionEvent;

public interface GestureDelegate {

    boolean isActive();

    boolean handleTouch(final MotionEvent event);

    void onMotionBegin(final MotionEvent event);

    void onMotionEnd(final MotionEvent event);

    boolean isEnabled();

    boolean shouldWaitFor(final RequestHandler other);

}
