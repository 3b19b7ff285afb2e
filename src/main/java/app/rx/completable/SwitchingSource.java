/*
 * Picks one of two operators by kind. With kind 0, the observer is wrapped in an
 * ErrorResumeObserver and subscribed to source as a completable. With any other kind, it is
 * wrapped in g_2 and subscribed through f. Source must match the type its kind expects, or the
 * cast throws when subscribing.
 */
package app.rx.completable;

import io.reactivex.internal.operators.single.g_2;

import q50.b0_2;
import q50.x_2;

import app.function.n_2;

public final class SwitchingSource extends q50.a_2{

    public final Object source;
    public final n_2 mapper;
    public final int kind;

    /**
     * The parameter is assigned to an n_2 field, so StatelessLambdas must be a subtype of n_2.
     */
    public SwitchingSource(Object source, androidx.compose.foundation.gestures.snapping.StatelessLambdas mapper, int kind) {
        this.kind = kind;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void c(final q50.b_2 observer) {
        switch (this.kind){
            case 0:{
                final ErrorResumeObserver parent = new ErrorResumeObserver(observer, this.mapper);
                // onSubscribe runs before subscribing to source, so downstream holds the
                // disposable before any signal can arrive.
                observer.onSubscribe(parent);
                ((q50.a_2) (q50.c_2) source).b(parent);
                break;
            }
            default:{
                g_2 parent = new g_2(observer, this.mapper);
                observer.onSubscribe(parent);
                ((x_2) (b0_2) source).f(parent);
                break;
            }
        }
    }
}
