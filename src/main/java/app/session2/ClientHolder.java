/*
 * Holds one eagerly created RxJava CompositeDisposable under the name client.
 */
package app.session2;

public final class ClientHolder {
    public final io.reactivex.disposables.CompositeDisposable client = new io.reactivex.disposables.CompositeDisposable();
}
