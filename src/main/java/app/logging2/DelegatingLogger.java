/*
 * Logger that forwards every logging call and the enabled and supported queries to a delegate
 * picked by resolveDelegate, while getName answers from its own name. The delegate is
 * resolvedDelegate once that is set. Until then it is NopLogger when forceNop was given at
 * construction, or else a TaggedHolder built lazily over this logger and the shared event queue.
 * Equality and hash use only the name.
 */
package app.logging2;

import app.logapi.AppLogger;
import app.logevent.LogEvent;
import app.util2.TaggedHolder;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements AppLogger {

    public final String name;

    public final boolean forceNop;

    public final Queue eventQueue;

    /**
     * Volatile so a delegate set from another thread is seen by later calls; once non-null it
     * takes priority over forceNop and the queued holder.
     */
    public volatile AppLogger resolvedDelegate;

    public Method logRecordMethod;
    public Boolean logRecordMethodCachedResult;
    public TaggedHolder queuedDelegate;

    public DelegatingLogger(String name, LinkedBlockingQueue eventQueue, boolean forceNop) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.forceNop = forceNop;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean isEnabled() {
        return resolveDelegate().isEnabled();
    }

    @Override
    public final boolean isSupported() {
        return resolveDelegate().isSupported();
    }

    @Override
    public final void logVerbose(String message) {
        resolveDelegate().logVerbose(message);
    }

    @Override
    public final void logDebug(String message) {
        resolveDelegate().logDebug(message);
    }

    @Override
    public final void logInfo(String message) {
        resolveDelegate().logInfo(message);
    }

    @Override
    public final void logWarning(String message) {
        resolveDelegate().logWarning(message);
    }

    @Override
    public final void logError(String message) {
        resolveDelegate().logError(message);
    }

    @Override
    public final void logException(String description, Exception exception) {
        resolveDelegate().logException(description, exception);
    }

    public final AppLogger resolveDelegate() {
        if (resolvedDelegate != null) {
            return resolvedDelegate;
        }
        if (forceNop) {
            return NopLogger.INSTANCE;
        }
        if (queuedDelegate == null) {
            // Created on first use and then reused, so calls made before a delegate is set keep
            // going to the same holder and queue.
            queuedDelegate = new TaggedHolder(this, eventQueue);
        }
        return queuedDelegate;
    }

    // Looks up (once) whether the resolved delegate has a log(LogEvent) method.
    public final boolean hasLogMethod() {
        Boolean cached = this.logRecordMethodCachedResult;
        if (cached != null) {
            return cached;
        }
        try {
            // Reads resolvedDelegate directly, so it must be set before this runs; getMethod finds
            // only public methods, inherited ones included, and a miss is cached as FALSE so the
            // lookup is not repeated.
            logRecordMethod = resolvedDelegate.getClass().getMethod("log", LogEvent.class);
            this.logRecordMethodCachedResult = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            this.logRecordMethodCachedResult = Boolean.FALSE;
        }
        return this.logRecordMethodCachedResult;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DelegatingLogger that = (DelegatingLogger) o;

        return name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
