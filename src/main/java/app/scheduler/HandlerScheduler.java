/*
 * Scheduler that runs tasks by posting messages to one Android Handler. Direct tasks are posted
 * straight away, and every worker it creates shares the same handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import reactive.ScheduledRunnable;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class HandlerScheduler extends Scheduler {
    public final Handler mHandler;

    public HandlerScheduler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Workers post synchronous messages, because the async flag is false.
     */
    @Override public Worker createWorker() {
        return new HandlerWorker(mHandler, false);
    }

    @Override public Disposable scheduleDirect(Runnable run, long delay,
                                               TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(mHandler, run);

        Message message = Message.obtain(mHandler, scheduled);

        // toMillis truncates, so a delay shorter than one millisecond runs with no delay.
        mHandler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }
}
