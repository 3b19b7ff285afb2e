/*
 * Creates named threads by wrapping each task in a RunnableTaskWorker and handing it to another
 * ThreadFactory, then renaming the result. A shared AtomicInteger numbers threads so concurrent
 * calls never repeat a name; for prefix "disk" the first two threads are "glide-disk-thread-0" and
 * "glide-disk-thread-1".
 */
package app.concurrent;

import app.dispatch.RunnableTaskWorker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter;
    public final ThreadFactory delegate;
    public final String namePrefix;
    public final UncaughtHandler exceptionHandler;
    public final boolean daemon;

    public NamedThreadFactory(com.bumptech.glide.load.engine.a_2 delegate, String name, boolean daemon) {
        this.threadCounter = new AtomicInteger();
        this.delegate = delegate;
        this.namePrefix = name;
        this.exceptionHandler = UncaughtHandler.defaultHandler;
        this.daemon = daemon;
    }

    public final Thread newThread(Runnable r) {
        RunnableTaskWorker worker = new RunnableTaskWorker(this, r, 22);
        // The delegate receives the worker, not the raw task, so the thread runs r only through
        // RunnableTaskWorker.
        Thread result = delegate.newThread(worker);
        StringBuilder sb = new StringBuilder();
        sb.append("glide-").append(namePrefix).append("-thread-").append(threadCounter.getAndIncrement());
        String name = sb.toString();
        result.setName(name);
        return result;
    }

}
