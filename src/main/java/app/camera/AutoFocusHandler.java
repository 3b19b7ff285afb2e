/*
 * Relays camera autofocus completion to a handler held by the owner, and the mode picks both the
 * owner's type and what gets posted. Mode 0 posts a DispatchRunnable built from this object
 * straight away. Any other mode re-posts the owner's retry task after one second.
 */
package app.camera;

import android.hardware.Camera;

import app.calviren.DispatchRunnable;

import app.autofocus.DelayedHandler;

public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public final int mode;
    public final Object owner;

    public AutoFocusHandler(Object owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // The owner must match the mode, an AccountSummaryObserver for 0 and a DelayedHandler
        // otherwise, or the cast throws ClassCastException.
        switch (mode) {
            case 0: {

                ((AccountSummaryObserver) owner).handler.post(new DispatchRunnable(this, 20));

                return;
            }
            default: {
                DelayedHandler t = (DelayedHandler) owner;


                int pendingCount = DelayedHandler.pendingCount;
                // Delayed autofocus retry — re-queue the retry after delay
                t.handler.postDelayed(t.retryTask, 1000L);


                return;
            }
        }
    }
}
