/*
 * Routes MaybeObserver signals to one of two parent types chosen by kind. The parent is held as an
 * AtomicInteger and cast on each signal. The object itself, as an AtomicReference, holds the
 * current upstream Disposable.
 */
package app.rx.operators;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableMergeWithMaybe;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maybe observer shared by two parents: kind 0 reports to a
 * ConcatMapSingleObserver, any other kind to a merge-with-maybe observer.
 */
public final class DelegatingObserver extends AtomicReference<Disposable> implements MaybeObserver {
    /**
     * 0 selects the ConcatMapSingleObserver path; every other value, including negatives, selects
     * the merge path.
     */
    public final int kind;

    /**
     * Must really be an instance of the type that kind selects, or the casts in the signal methods
     * throw ClassCastException.
     */
    public final AtomicInteger parent;

    public DelegatingObserver(AtomicInteger parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With kind 0, replace swaps in the new Disposable without disposing the old one, so this
        // holder can be subscribed again. With other kinds, setOnce rejects a second subscription.
        switch (kind){
            case 0:
                DisposableHelper.replace(this, d);
                break;
            default:
                DisposableHelper.setOnce(this, d);
        }

    }

    @Override
    public void onSuccess(Object t) {
        switch (kind){
            case 0:
                ((ConcatMapSingleObserver) parent).innerSuccess(t);
                break;
            default:
                ((ObservableMergeWithMaybe.MergeWithObserver) parent).otherSuccess(t);
        }

    }

    @Override
    public void onError(Throwable e) {
         switch (kind){
             case 0:
                 ((ConcatMapSingleObserver) parent).innerError(e);
                 break;
             default:
                 ((ObservableMergeWithMaybe.MergeWithObserver) parent).otherError(e);
         }
    }
    @Override
    public void onComplete() {
        // A Maybe that completes empty yields no value. The state fields are written before drain
        // is called on the same thread, so drain reads the updated value: 0 for the concat parent,
        // 2 for the merge parent.
        switch (kind){
            case 0:
                ConcatMapSingleObserver parent = (ConcatMapSingleObserver) this.parent;
                parent.state = 0;
                parent.drain();
                break;
            default:
                ObservableMergeWithMaybe.MergeWithObserver parent1 =
                        (ObservableMergeWithMaybe.MergeWithObserver) this.parent;
                parent1.otherState = 2;
                parent1.drain();
        }

    }
}
