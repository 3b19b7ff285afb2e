package io.reactivex.internal.operators.single;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * The emitter that a Deferrable source receives: d delivers the value, b the error and a tells
 * whether the subscriber has gone. Everything goes to the emitter of SingleCreate underneath.
 */
public final class a_2 implements SingleEmitter<Object> {

    private final SingleEmitter<Object> emitter;

    public a_2(SingleEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    /** True when the subscriber has disposed of the single. */
    public boolean a() {
        return emitter.isDisposed();
    }

    /** Signals error to the subscriber. */
    public void b(Throwable error) {
        emitter.onError(error);
    }

    /** Signals value to the subscriber. */
    public void d(Object value) {
        emitter.onSuccess(value);
    }

    @Override
    public void onSuccess(Object value) {
        emitter.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        emitter.onError(error);
    }

    @Override
    public void setDisposable(Disposable d) {
        emitter.setDisposable(d);
    }

    @Override
    public void setCancellable(Cancellable c) {
        emitter.setCancellable(c);
    }

    @Override
    public boolean isDisposed() {
        return emitter.isDisposed();
    }

    @Override
    public boolean tryOnError(Throwable error) {
        return emitter.tryOnError(error);
    }
}
