/*
 * Holds one RxJava CompositeDisposable, made with the holder, so subscriptions can be disposed of
 * together.
 */
package app.network.response2;

public final class StateHolder {
    public final io.reactivex.disposables.CompositeDisposable state = new io.reactivex.disposables.CompositeDisposable();
}
