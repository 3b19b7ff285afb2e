/*
 * Forwards CompletableObserver signals to a parent chosen by kind. With kind 0, it updates a
 * ConcatMapCompletableObserver's active flag and error collection, then drains. With any other
 * kind, it updates a merge-with-completable observer's done flags and emits through SerialEmitter.
 * The parent is typed AtomicInteger and cast on every signal, so its real type must match kind.
 */
package app.rx.operators;

import app.dto2.CustomerKycData;

import errors.ErrorHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableMergeWithCompletable;
import io.reactivex.internal.util.ErrorMode;

import rxutil.SerialEmitter;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Completable observer shared by two parents: kind 0 reports to a
 * ConcatMapCompletableObserver, any other kind to a merge-with-completable observer.
 */
public final class InnerObserver extends AtomicReference<Disposable>
        implements CompletableObserver {
    public final int kind;
    public final AtomicInteger parent;

    public InnerObserver(AtomicInteger parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Uses replace for kind 0, so the holder can be subscribed again, and setOnce for other
        // kinds, which allows only one subscription.
        switch (kind){
            case 0:
                DisposableHelper.replace(this, d);
                break;
            default:
                DisposableHelper.setOnce(this, d);
        }

    }

    @Override
    public void onError(Throwable e) {
        switch (kind){
            case 0:
                ConcatMapCompletableObserver parent = (ConcatMapCompletableObserver) this.parent;
                // If ErrorHelper.add returns false, the error is not sent downstream; it goes to
                // CustomerKycData.handleError instead.
                if (ErrorHelper.add(parent.errors, e)) {
                    // In IMMEDIATE mode the first error ends everything at once: the parent is
                    // marked disposed, upstream is cancelled, and the collected errors are
                    // terminated and signalled.
                    if (parent.errorMode == ErrorMode.IMMEDIATE) {
                        parent.disposed = true;
                        parent.upstream.dispose();
                        Throwable ex = ErrorHelper.terminate(parent.errors);
                        // The TERMINATED sentinel is never passed to onError.
                        if (ex != ErrorHelper.TERMINATED) {
                            parent.downstream.onError(ex);
                        }

                        // The queue is cleared here only when the parent's counter was 0
                        // beforehand; a nonzero value leaves the queue untouched by this call.
                        if (parent.getAndIncrement() == 0) {
                            parent.queue.clear();
                        }
                    } else {
                        // Other error modes keep the error in the collection, mark the step as
                        // finished, and drain so the parent decides when to report it.
                        parent.active = false;
                        parent.drain();
                    }
                } else {
                    CustomerKycData.handleError(e);
                }
                break;
            default:
                ObservableMergeWithCompletable.MergeWithObserver parent1 =
                        (ObservableMergeWithCompletable.MergeWithObserver) this.parent;
                // The main source's disposable is disposed before SerialEmitter passes e
                // downstream with the parent's error holder.
                DisposableHelper.dispose(parent1.mainDisposable);
                SerialEmitter.onError(parent1.downstream, e, parent1, parent1.error);
                break;
        }


    }

    @Override
    public void onComplete() {
        switch (kind){
            case 0:
                ConcatMapCompletableObserver parent = (ConcatMapCompletableObserver) this.parent;
                // A normal finish clears active, then drain runs so the parent can move on.
                parent.active = false;
                parent.drain();
                break;
            default:
                ObservableMergeWithCompletable.MergeWithObserver parent1 =
                        (ObservableMergeWithCompletable.MergeWithObserver) this.parent;
                parent1.otherDone = true;
                // Downstream completes here only if the main source has already finished;
                // otherwise only otherDone is recorded.
                if (parent1.mainDone) {
                    SerialEmitter.onComplete(parent1.downstream, parent1, parent1.error);
                }
                break;
        }


    }
}
