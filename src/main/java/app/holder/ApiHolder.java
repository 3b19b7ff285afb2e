/*
 * Holds one RxJava CompositeDisposable per instance, for grouping subscriptions disposed together.
 */
package app.holder;

public final class ApiHolder {
    public final io.reactivex.disposables.CompositeDisposable client = new io.reactivex.disposables.CompositeDisposable();
}
