/*
 * Builds one shared scheduler at class load from flag 0, the main-thread scheduler, and hands it
 * out through getScheduler.
 */
package app.scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Scheduler;

public abstract class Schedulers {

    public static final Scheduler SCHEDULER;

    static {
        SchedulerCallable schedulerCallable =
                new SchedulerCallable(0);

        Scheduler scheduler;

        try {
            scheduler = (Scheduler) schedulerCallable.call();

            // A null result or any thrown error aborts class initialization, so the class cannot
            // load without a scheduler.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }

        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }

        SCHEDULER = scheduler;
    }

    public static Scheduler getScheduler() {
        Scheduler scheduler = SCHEDULER;

        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        return scheduler;
    }
}
