/*
 * Holds two shared executors, one sized to the processor count and one with a single thread, each
 * fed from an unbounded queue.
 */
package com.zalmevex.apblib.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {

    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool never grows past one
     * thread per processor; with 8 processors, a ninth task waits in the queue. The one-second
     * keep-alive applies only to threads above the core size, and there are none.
     */
    public static final ThreadPoolExecutor cpuBoundExecutor
            = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors()/*Core*/, Runtime.getRuntime().availableProcessors(), 1, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());

    /**
     * One thread takes tasks from a FIFO queue, so they run one at a time in submission order.
     */
    public static final ThreadPoolExecutor singleExecutor
            = new ThreadPoolExecutor(
            1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /** The names the callers submit work under: each is one of the two pools above. */
    public static final ThreadPoolExecutor executor = cpuBoundExecutor;
    public static final ThreadPoolExecutor defaultExecutor = cpuBoundExecutor;
    public static final ThreadPoolExecutor DEFAULT = cpuBoundExecutor;
    public static final ThreadPoolExecutor cpuExecutor = cpuBoundExecutor;
    public static final ThreadPoolExecutor cpuBounded = cpuBoundExecutor;
    public static final ThreadPoolExecutor networkExecutor = cpuBoundExecutor;
    public static final ThreadPoolExecutor ioBoundExecutor = cpuBoundExecutor;
    public static final ThreadPoolExecutor backgroundExecutor = cpuBoundExecutor;
    public static final ThreadPoolExecutor singleBoundExecutor = singleExecutor;

    static {
        new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors(),
                1 ,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new RejectedTaskHandler());
    }
}
