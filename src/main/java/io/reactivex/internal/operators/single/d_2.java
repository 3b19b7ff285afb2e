package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A single with a side effect: kind 0 is doOnSubscribe (the consumer gets the disposable when the
 * observer subscribes), any other kind is doOnSuccess (the consumer gets the value first).
 */
public final class d_2 extends Single<Object> {

    private final SingleSource<?> source;
    private final Consumer<?> consumer;
    private final int kind;

    public d_2(SingleSource<?> source, Consumer<?> consumer, int kind) {
        this.source = source;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single<Object> single = Single.wrap((SingleSource<Object>) source);
        if (kind == 0) {
            single.doOnSubscribe((Consumer<? super Disposable>) consumer).subscribe(observer);
        } else {
            single.doOnSuccess((Consumer<Object>) consumer).subscribe(observer);
        }
    }

    /** Subscribes observer. */
    public final void f(SingleObserver<? super Object> observer) {
        subscribe(observer);
    }
}
