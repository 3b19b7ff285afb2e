/*
 * Holds one RxJava CompositeDisposable, created with the holder, for grouping subscriptions.
 */
package app.faq;

import io.reactivex.disposables.CompositeDisposable;

public final class StateHolder {
    public final CompositeDisposable state = new CompositeDisposable();
}
