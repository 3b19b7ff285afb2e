/*
 * A Completable built over an Observable and a Mapper. When subscribed, it first offers the source
 * to AppUtils2.tryScalarCompletable. Only when that helper declines does it subscribe the source
 * with a ConcatMapCompletableObserver, which carries the downstream observer, mapper, error mode
 * and prefetch.
 */
package app.rx.operators;

import app.dto2.AppUtils2;
import app.function.Mapper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.internal.util.ErrorMode;

public final class ConcatMapCompletable extends Completable {
    public final Observable source;
    public final Mapper mapper;
    public final ErrorMode errorMode;
    public final int prefetch;

    public ConcatMapCompletable(Observable source, Mapper mapper, ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Observable source = this.source;
        Mapper mapper = this.mapper;
        // A true result means the helper took the subscription, so the source is subscribed only
        // on false.
        if (!AppUtils2.tryScalarCompletable(source, mapper, observer)) {
            source.subscribe(new ConcatMapCompletableObserver(observer, mapper, errorMode, prefetch));
        }

    }
}
