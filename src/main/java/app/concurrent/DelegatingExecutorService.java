/*
 * Wraps an ExecutorService and forwards each ExecutorService method, including toString, unchanged
 * to it, so behaviour, blocking and exceptions are exactly the delegate's. It adds no state of its
 * own beyond the wrapped executor and two static fields, and uses raw Collection, List and Future
 * types, so callers get no generic type checking. Shutdown must go through this wrapper or the
 * delegate alike, since both act on the same pool.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    public final ExecutorService delegate;
    public static volatile int runningCount;
    /**
     * Ten seconds expressed in milliseconds, i.e. 10000.
     */
    public static final long SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Requires a ThreadPoolExecutor but keeps it only as an ExecutorService, so pool-specific
     * methods are not reachable through the field without a cast.
     */
    public DelegatingExecutorService(ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    public final List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final String toString() {
        return this.delegate.toString();
    }

    public final Future submit(Runnable command) {
        return this.delegate.submit(command);
    }

    public final List invokeAll(Collection collection, long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.invokeAll(collection, timeout, unit);
    }

    public final Object invokeAny(Collection collection, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, unit);
    }

    public final Future submit(Runnable command, Object result) {
        return this.delegate.submit(command, result);
    }

    public final Future submit(Callable task) {
        return this.delegate.submit(task);
    }
}
