/*
 * Fails each subscriber at once via EmptyDisposable, passing the same stored Throwable to every
 * subscriber.
 */
package app.rx.completable;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorCompletable extends q50.a_2 {
    public final Throwable error;

    public ErrorCompletable(Throwable error) {
        this.error = error;
    }

    @Override
    public final void c(q50.b_2 observer) {
        EmptyDisposable.error(error, observer);
    }
}
