/*
 * Completes each subscriber at once through EmptyDisposable; a single shared INSTANCE suffices
 * because it holds no state.
 */
package app.rx.completable;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends q50.a_2 {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public final void c(q50.b_2 observer) {
        EmptyDisposable.complete(observer);
    }
}
