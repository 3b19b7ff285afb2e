/*
 * Base for frame work that can run either as a Choreographer callback or as a Runnable. Each
 * wrapper is built lazily on first request and then reused, so removeFrameCallback gets the same
 * object that postFrameCallback received.
 */
package choreographer;

import android.view.Choreographer;

import app.dispatch.TaskRunnable;

public abstract class FrameCallbackBase {
    private Choreographer.FrameCallback mFrameCallback;
    private Runnable mRunnable;

    public Choreographer.FrameCallback getFrameCallback() {
        if (mFrameCallback == null) {
            mFrameCallback = new FrameCallbackAdapter(this);
        }
        return mFrameCallback;
    }

    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new TaskRunnable(this, 29);
        }
        return mRunnable;
    }

    public abstract void doFrame(long frameTimeNanos);
}
