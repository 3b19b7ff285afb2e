/*
 * Holds the outcome of an asynchronous operation, meaning a result, an error or cancellation,
 * guarded by lock, along with the continuations to run once it completes. trySetResult completes
 * it at most once, wakes threads waiting on lock and runs the queued continuations.
 * addContinuation either queues a continuation or, when the result is already complete, dispatches
 * it at once on the default executor. callAsync runs a Callable on a given executor and returns
 * the task of a ResultSource, which receives an ExecutorException if the executor throws when
 * handed the work.
 */
package app.async;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import tasks.ResultSource;

public final class DeferredResult {
    public static final DefaultExecutor DEFAULT_EXECUTOR;
    /**
     * Shared results, already completed with TRUE and FALSE when the class loads.
     */
    public static final DeferredResult TRUE_RESULT;
    public static final DeferredResult FALSE_RESULT;
    public Object result;
    public Exception error;
    public final Object lock = new Object();
    /**
     * Set to null once the continuations have run; completed is already true by then, so
     * addContinuation no longer adds to it.
     */
    public ArrayList<AccountRadioListener> continuations = new ArrayList<>();
    public boolean completed;
    public boolean cancelled;

    static {
        TaskExecutors executors = TaskExecutors.INSTANCE;
        ExecutorService backgroundService = executors.backgroundService;
        DEFAULT_EXECUTOR = executors.defaultExecutor;
        SecondaryExecutor secondaryExecutor = SecondaryExecutors.INSTANCE.executor;
        new DeferredResult((Boolean) null);
        TRUE_RESULT = new DeferredResult(Boolean.TRUE);
        FALSE_RESULT = new DeferredResult(Boolean.FALSE);
        new DeferredResult(0);
    }

    public DeferredResult() {
    }

    public static DeferredResult callAsync(Executor executor, Callable callable) {
        ResultSource source = new ResultSource(1);

        try {
            executor.execute(new android.support.v4.media.h(null, source, callable, 1));
        } catch (Exception e) {
            // An executor that throws on execute turns into an error on the returned task rather
            // than an exception from callAsync.
            source.setError(new ExecutorException(e));
        }

        return (DeferredResult) source.task;
    }

    public static void generatePath(final AccountRadioListener continuation, final DeferredResult task, final ResultSource tcs, Executor executor) {
        try {
            executor.execute(new CallbackRunnable(0, null, tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }

    }

    public final void addContinuation(AccountRadioListener continuation) {
        DefaultExecutor executor = DEFAULT_EXECUTOR;
        ResultSource source = new ResultSource(1);
        boolean done;
        // Checking completion and queuing under the same lock as trySetResult means a continuation
        // is either in the list when the list runs or sees completed and is dispatched below,
        // never dropped.
        synchronized (this.lock) {
            done = this.isCompleted();
            if (!done) {
                this.continuations.add(new QueuedContinuation(continuation, source, executor));
            }
        }
        if (done) {
            try {
                executor.execute(new CallbackRunnable(0, null, source, continuation, this));
            } catch (Exception e) {
                source.setError(new ExecutorException(e));
            }
        }
    }

    public final Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    public final Object getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public final boolean isCompleted() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    public final boolean isFaulted() {
        synchronized (this.lock) {
            boolean faulted;
            // getError takes lock again, which a Java monitor allows on the thread already holding
            // it.
            if (this.getError() != null) {
                faulted = true;
            } else {
                faulted = false;
            }
            return faulted;
        }
    }

    public final void runContinuations() {
        synchronized (this.lock) {
            for (AccountRadioListener continuation : this.continuations) {
                try {
                    // Each continuation runs on the completing thread while lock is held; an
                    // exception stops the loop and propagates out of trySetResult.
                    continuation.generatePath(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.continuations = null;
        }
    }

    public final boolean trySetResult(Object value) {
        synchronized (this.lock) {
            // Only the first call completes the result; later calls return false and leave result
            // unchanged.
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.result = value;
                this.lock.notifyAll();
                this.runContinuations();
                return true;
            }
        }
    }

    public DeferredResult(Boolean value) {
        this.trySetResult(value);
    }

    // creates an already cancelled result
    public DeferredResult(int cancelledMarker) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.cancelled = true;
                this.lock.notifyAll();
                this.runContinuations();
            }
        }
    }

}
