package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A single passed through function: kind 0 is map (the value goes through function), any other
 * kind is onErrorResumeNext (the error goes through function to the single that takes over).
 */
public final class h extends Single<Object> {

    private final SingleSource<?> source;
    private final Function<?, ?> function;
    private final int kind;

    public h(SingleSource<?> source, Function<?, ?> function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single<Object> single = Single.wrap((SingleSource<Object>) source);
        if (kind == 0) {
            single.map((Function<Object, Object>) function).subscribe(observer);
        } else {
            single.onErrorResumeNext((Function<Throwable, SingleSource<Object>>) function).subscribe(observer);
        }
    }

    /** Subscribes observer. */
    public final void f(SingleObserver<? super Object> observer) {
        subscribe(observer);
    }
}
