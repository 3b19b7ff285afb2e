package app.rx2;

import java.util.concurrent.atomic.AtomicInteger;

import app.queue.c_2;

/**
 * Extends AtomicInteger so subclasses keep their state in this object and change it by
 * compare-and-set.
 */
public abstract class BaseQueueSubscription extends AtomicInteger implements c_2, ga0.c_2 {
    // values are never offered to this queue
    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
