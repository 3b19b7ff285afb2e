/*
 * Owns one RxJava CompositeDisposable, so that subscriptions added to it can be disposed of
 * together.
 */
package app.functional;

public final class ServiceHolder {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
}
