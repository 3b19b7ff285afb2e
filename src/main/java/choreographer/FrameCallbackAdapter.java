/*
 * Wraps a FrameCallbackBase as a platform Choreographer.FrameCallback and passes each frame time
 * through unchanged.
 */
package choreographer;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final FrameCallbackBase callback;

    public FrameCallbackAdapter(FrameCallbackBase cb){

        callback= cb;

    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        callback.doFrame(frameTimeNanos);
    }
}
