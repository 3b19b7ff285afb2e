/*
 * Scheduler worker that posts each task as a message on one Handler and can cancel everything it
 * posted at once. Every message carries the worker as its token, so dispose removes all of this
 * worker's pending tasks in one call. After dispose, new tasks are refused.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

import reactive.ScheduledRunnable;

import io.reactivex.Scheduler.Worker;
import io.reactivex.disposables.Disposable;

public final class HandlerWorker extends Worker{
    public final Handler mHandler;
    public final boolean mAsync;
    /**
     * Volatile so that a dispose on one thread is seen by schedule on another.
     */
    public volatile boolean mDisposed;

    public HandlerWorker(Handler handler, boolean async) {
        mHandler = handler;
        mAsync = async;
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // A disposed worker posts nothing and returns an already-disposed handle.
        if (mDisposed) {
            return EmptyDisposable.INSTANCE;
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(mHandler, run);

        Message message = Message.obtain(mHandler, scheduled);
        message.obj = this; // Used as token for batch disposal of this worker's runnables.

        if (mAsync) {
            // Asynchronous messages are not held back by the looper's synchronization barriers.
            message.setAsynchronous(true);
        }

        mHandler.sendMessageDelayed(message, unit.toMillis(delay));

        // Re-check disposed state for removing in case we were racing a call to dispose().
        if (mDisposed) {
            mHandler.removeCallbacks(scheduled);
            return EmptyDisposable.INSTANCE;
        }

        return scheduled;
    }

    @Override public void dispose() {
        mDisposed = true;
        mHandler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
        return mDisposed;
    }
}
