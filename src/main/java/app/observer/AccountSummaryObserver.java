/*
 * A view model that only holds state and declares no methods. It keeps two lazily built values
 * from IndexedFactory initializers, a disposable container and three single-delivery event
 * streams, all public for other code to drive.
 */
package app.observer;

import androidx.lifecycle.ViewModel;

import app.debitcard.ui.IndexedFactory;

import com.ralbevex.onboarding.utils.SingleLiveEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AccountSummaryObserver extends ViewModel {
    /**
     * Kotlin's lazy runs the initializer on the first value access and reuses the result after
     * that.
     */
    public final Lazy firstLazy = LazyKt.lazy(IndexedFactory.FIRST_LAZY_INIT);
    public final Lazy secondLazy = LazyKt.lazy(IndexedFactory.SECOND_LAZY_INIT);
    public final io.reactivex.disposables.CompositeDisposable stateBag = new io.reactivex.disposables.CompositeDisposable();
    public final SingleLiveEvent firstEvents = new SingleLiveEvent();
    public final SingleLiveEvent secondEvents = new SingleLiveEvent();
    public final SingleLiveEvent thirdEvents = new SingleLiveEvent();
}
