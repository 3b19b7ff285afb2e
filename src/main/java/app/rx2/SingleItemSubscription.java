/*
 * Holds one value for one downstream subscriber and delivers it once both the value and a request
 * exist, whichever comes last. The AtomicInteger state tracks progress: 0 neither, 1 value held
 * without request, 2 requested without value, and 3 delivered. State 4 suppresses onComplete, and
 * 8, 16 and 32 drive the fused path, where the consumer reads the value through poll.
 */
package app.rx2;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class SingleItemSubscription extends BaseQueueSubscription {
    public final ga0.b_2 downstream;
    public Object value;

    public SingleItemSubscription(ga0.b_2 subscriber) {
        this.downstream = subscriber;
    }

    // Emits the value at once if requested or fused, otherwise keeps it until requested
    public final void complete(Object obj) {
        int i = get();
        do {
            ga0.b_2 subscriber = this.downstream;
            if (i == 8) {
                this.value = obj;
                lazySet(16);
                subscriber.onNext(obj);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            // -3 clears only the bit worth 2, so only states 0 and 2 continue; any other state
            // means already delivered, fused or stopped.
            if ((i & -3) != 0) {
                return;
            }
            if (i == 2) {
                lazySet(3);
                subscriber.onNext(obj);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            this.value = obj;
            // If a request slipped in, the compare-and-set fails and the loop re-reads the state;
            // reaching state 4 ends the loop and drops the value.
            if (compareAndSet(0, 1)) {
                return;
            }
            i = get();
        } while (i != 4);
        this.value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    public void onSuccess(Object obj) {
        complete(obj);
    }

    @Override
    public final Object poll() {
        if (get() != 16) {
            return null;
        }
        lazySet(32);
        Object obj = this.value;
        this.value = null;
        return obj;
    }

    @Override
    public final void request(long j) {
        if (SubscriptionHelper.validate(j)) {
            ga0.b_2 subscriber;
            do {
                int i = get();
                // Only states 0 and 1 proceed, e.g. state 2 has already recorded a request, so a
                // repeat is ignored.
                if ((i & -2) != 0) {
                    return;
                }
                if (i == 1) {
                    if (compareAndSet(1, 3)) {
                        Object obj = this.value;
                        if (obj != null) {
                            this.value = null;
                            subscriber = this.downstream;
                            subscriber.onNext(obj);
                            if (get() != 4) {
                                subscriber.onComplete();
                            }
                        }
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }
}
