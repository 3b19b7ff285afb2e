/*
 * Queues frame callbacks per ReactChoreographer$CallbackType and keeps at most one platform frame
 * request for all of them. postCallback appends under lock and requests a frame if none is
 * scheduled. On that frame, frameCallbackDispatcher (a kind-1 ChoreographerCallback) drains every
 * queue in order. removeCallback and the drain call unscheduleFrameIfIdle, which cancels the
 * request once pendingCount is zero. The platform Choreographer is read from choreographer.b.
 */
package choreographer;

import android.view.Choreographer;

import checks.ImageLoader;

import app.dispatch.RunnableTask;

import app.billpay.AppLogger;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.ReactChoreographer$CallbackType;

import java.util.ArrayDeque;

public final class ReactChoreographer {

    /**
     * Null until assigned; getInstance asserts that it is non-null.
     */
    public static ReactChoreographer instance = null;
    public final Object lock = new Object();
    /**
     * Callbacks waiting across all queues. postCallback increments it, while removeCallback and
     * the drain decrement it. The assertions require that it never go negative.
     */
    public int pendingCount = 0;
    /**
     * True while frameCallbackDispatcher is posted to the platform Choreographer. It is only
     * written under lock.
     */
    public boolean frameScheduled = false;
    public final ChoreographerCallback frameCallbackDispatcher = new ChoreographerCallback(this);
    /**
     * One deque per callback type, indexed by getOrder(), so the drain runs types in that order.
     */
    public final ArrayDeque[] callbackQueues = new ArrayDeque[ReactChoreographer$CallbackType.values().length];
    /**
     * Volatile because threads other than the UI thread read it. postCallback treats null as not
     * yet created and defers the frame request to the UI thread.
     */
    public volatile android.support.v4.media.session.MergedLambdas choreographer = null;

    public ReactChoreographer() {
        for(int i = 0; i < this.callbackQueues.length; ++i) {
            this.callbackQueues[i] = new ArrayDeque();
        }

        UiThreadUtil.runOnUiThread(new RunnableTask(this, null, 27));
    }

    public static ReactChoreographer getInstance() {
        ImageLoader.assertNotNull(instance, "ReactChoreographer needs to be initialized.");
        return instance;
    }

    /**
     * Both shown callers hold lock. The flag is cleared even when no Choreographer exists yet to
     * remove the callback from.
     */
    public final void unscheduleFrameIfIdle() {
        ImageLoader.assertCondition(this.pendingCount >= 0);
        if (this.pendingCount == 0 && this.frameScheduled) {
            if (this.choreographer != null) {
                android.support.v4.media.session.MergedLambdas choreographer = this.choreographer;
                ChoreographerCallback frameCallbackDispatcher = this.frameCallbackDispatcher;


                // getClass() acts only as a null check. Removal passes the cached FrameCallback,
                // which is the same object that was posted.
                choreographer.getClass();
                Choreographer.FrameCallback fc = frameCallbackDispatcher.getFrameCallback();
                ((Choreographer) choreographer.b).removeFrameCallback(fc);
            }

            this.frameScheduled = false;
        }

    }

    public final void postCallback(ReactChoreographer$CallbackType type, FrameCallbackBase callback) {
        synchronized(this.lock) {
            this.callbackQueues[type.getOrder()].addLast(callback);
            this.pendingCount = this.pendingCount + 1;
            // The assertion catches an int overflow that wraps the count negative.
            ImageLoader.assertCondition(this.pendingCount > 0);
            // One frame request serves all queues; with no Choreographer yet, the UI thread first
            // makes it (task 27) and then posts the frame with task.
            if (!this.frameScheduled) {
                if (this.choreographer == null) {
                    // The deferred task takes lock again on the UI thread before posting, so its
                    // write to frameScheduled is ordered with other posts.
                    Runnable task = () -> {
                        synchronized (this.lock) {
                            ((Choreographer) this.choreographer.b).postFrameCallback(this.frameCallbackDispatcher.getFrameCallback());
                            this.frameScheduled = true;
                        }
                    };
                    UiThreadUtil.runOnUiThread(new RunnableTask(this, task, 27));
                } else {
                    android.support.v4.media.session.MergedLambdas choreographer = this.choreographer;
                    ChoreographerCallback frameCallbackDispatcher = this.frameCallbackDispatcher;

                    choreographer.getClass();
                    Choreographer.FrameCallback fc = frameCallbackDispatcher.getFrameCallback();
                    ((Choreographer) choreographer.b).postFrameCallback(fc);

                    // Set under the same lock as the post, so a concurrent postCallback does not
                    // post a second frame request.
                    this.frameScheduled = true;
                }
            }
        }
    }

    public final void removeCallback(ReactChoreographer$CallbackType type, FrameCallbackBase callback) {
        synchronized (this.lock) {
            // Removes only the first match, so a callback queued twice stays queued once. A miss
            // logs an error and leaves pendingCount unchanged.
            if (this.callbackQueues[type.getOrder()].removeFirstOccurrence(callback)) {
                this.pendingCount = this.pendingCount - 1;
                this.unscheduleFrameIfIdle();
            } else {
                AppLogger.logErrorTag("ReactNative", "Tried to remove non-existent frame callback");
            }
        }
    }
}
