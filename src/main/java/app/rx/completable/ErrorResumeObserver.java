/*
 * On the first error, this observer asks errorMapper for a replacement source and subscribes
 * itself to it, so downstream sees that source's completion or error instead. It is also its own
 * disposable: onSubscribe swaps in each new upstream, so dispose cancels whichever source is
 * current.
 */
package app.rx.completable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

import lr.i0_2;

import app.function.n_2;

public final class ErrorResumeObserver extends AtomicReference<t50.b_2> implements q50.b_2, t50.b_2 {

    public final q50.b_2 downstream;
    public final n_2 errorMapper;
    public boolean done;

    public ErrorResumeObserver(q50.b_2 downstream, n_2 errorMapper) {
        this.downstream = downstream;
        this.errorMapper = errorMapper;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        q50.b_2 location = this.downstream;
        location.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Only the first error is mapped. An error from the replacement source reaches the else
        // branch and goes downstream unchanged.
        if (!this.done) {
            done = true;
            q50.c_2 next;
            try {
                Object mapped = this.errorMapper.apply(e);
                ObjectHelper.requireNonNull(mapped, "The errorMapper returned a null CompletableSource");
                next = (q50.c_2) mapped;
            } catch (Throwable ex) {
                i0_2.v(ex);
                this.downstream.onError(new CompositeException(e, ex));
                return;
            }

            ((q50.a_2) next).b(this);
        } else {
            this.downstream.onError(e);
        }
    }

    @Override
    public void onSubscribe(t50.b_2 d) {
        // replace swaps in the replacement source's disposable without disposing the previous one,
        // which has already terminated.
        DisposableHelper.replace(this, d);
    }
}
