package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

/**
 * The app's singles. Kind 0 is Single.create over source, a SingleOnSubscribe that is handed an
 * a_2 emitter; any other kind is Single.just(source).
 */
public final class b_2 extends Single<Object> {

    private final Object source;
    private final int kind;

    public b_2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        if (kind == 0) {
            final SingleOnSubscribe<Object> onSubscribe = (SingleOnSubscribe<Object>) source;
            Single.create(emitter -> onSubscribe.subscribe(new a_2(emitter))).subscribe(observer);
        } else {
            Single.just(source).subscribe(observer);
        }
    }

    /** Subscribes observer. */
    public final void f(SingleObserver<? super Object> observer) {
        subscribe(observer);
    }
}
