/*
 * Adapts several kinds of source into an Observable, with kind fixed at construction and
 * subscribeActual switching on it: view clicks, TextView text changes, an array, an Iterable, or
 * forwarding to another source or a Single. Most branches hand the observer a Disposable through
 * onSubscribe before emitting. The emitting loops check flags on that object between items and
 * stop once they are set. The two typed constructors select the text-change kinds, and the general
 * one takes any kind with a matching source.
 */
package app.rxbinding;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.textview.TextChangeObservable;
import app.ui.textwatch.TextViewChangeWatcher;


import app.dto2.n0_2;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.b1_2;
import io.reactivex.internal.operators.observable.p2_2;
import io.reactivex.internal.operators.observable.s2_2;
import io.reactivex.internal.operators.observable.t2_2;
import io.reactivex.internal.operators.single.m_2;

import java.util.Iterator;

import lr.i0_2;

import q50.b0_2;
import q50.l;
import q50.p_2;
import q50.r_2;

import t50.c_2;

public final class MultiSourceObservable extends l {
  // Selects how subscribeActual treats the source
  public final int kind;
  public final Object source;

  @Override
  public final void subscribeActual(r_2 observer) {
    switch (this.kind) {
      case 0:
        boolean onMainThread = true;
        // Click listeners must be set on the main thread. Elsewhere the observer gets a
        // placeholder disposable and an IllegalStateException naming the calling thread, and no
        // listener is attached.
        if (Looper.myLooper() != Looper.getMainLooper()) {
          Runnable emptyTask = Functions.EMPTY_RUNNABLE;
          observer.onSubscribe(new c_2(emptyTask));
          observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
          onMainThread = false;
        }
        if (onMainThread) {
          // The same object serves as the observer's Disposable and as the view's click listener.
          ViewClickDisposable listener = new ViewClickDisposable((View) this.source, observer);
          observer.onSubscribe(listener);
          ((View) this.source).setOnClickListener(listener);
          return;
        }
        return;
      case 1:
        TextViewChangeWatcher textViewChangeWatcher = new TextViewChangeWatcher((TextView) this.source, observer, 0);
        observer.onSubscribe(textViewChangeWatcher);
        ((TextView) this.source).addTextChangedListener(textViewChangeWatcher);
        // Kind 1 emits the current text right after subscribing, before any change. Kind 2 below
        // makes no such initial emission.
        observer.onNext(((TextView) this.source).getText());
        return;
      case 2:
        TextViewChangeWatcher textViewChangeWatcher2 = new TextViewChangeWatcher(((TextChangeObservable) this.source).view, observer, 1);
        observer.onSubscribe(textViewChangeWatcher2);
        ((TextChangeObservable) this.source).view.addTextChangedListener(textViewChangeWatcher2);
        return;
      case 3:
        b1_2 deferred = new b1_2(observer);
        observer.onSubscribe(deferred);
        // Always fails; the error goes to the observer
        try {
          NullOnlyCast.m(this.source);
          throw null;
        } catch (Throwable th) {
          i0_2.v(th);
          boolean disposed = false;
          // The caught error reaches the observer only when deferred.a() is false, and deferred is
          // disposed afterwards even if onError throws. Otherwise the error goes to n0_2.u
          // instead.
          if (!deferred.a()) {
            try {
              deferred.a.onError(th);
            } finally {
              DisposableHelper.dispose(deferred);
            }
          } else {
            disposed = true;
          }
          if (disposed) {
            n0_2.u(th);
            return;
          }
          return;
        }
      case 4:
        Object[] items = (Object[]) this.source;
        p2_2 fromArray = new p2_2(observer, items);
        observer.onSubscribe(fromArray);
        // Nothing is emitted if fromArray.d is already set after onSubscribe, and the loop stops
        // early once fromArray.e is set.
        if (!fromArray.d) {
            int length = items.length;
            int index = 0;
            while (index < length && !fromArray.e) {
                Object item = items[index];
                // A null element ends the stream with an error naming its index, with no
                // onComplete. For example, items {a, null} emit a and then fail at index 1.
                if (item == null) {
                    fromArray.a.onError(new NullPointerException(androidx.collection.HashAndComposerHelpers.m("The element at index ", index, " is null")));
                    return;
                }
                fromArray.a.onNext(item);
                index++;
            }
            if (!fromArray.e) {
                fromArray.a.onComplete();
            }
            return;
        }
        return;
      case 5:
        Iterator it;
        boolean hasFirst;
        try {
          it = ((Iterable) this.source).iterator();
          // Failures from iterator() or the first hasNext() go to EmptyDisposable.error. An empty
          // Iterable completes at once. Neither case creates fromIterable.
          hasFirst = it.hasNext();
        } catch (Throwable th) {
          i0_2.v(th);
          EmptyDisposable.error(th, observer);
          return;
        }
        if (!hasFirst) {
          EmptyDisposable.complete(observer);
          return;
        }
        s2_2 fromIterable = new s2_2(observer, it);
        observer.onSubscribe(fromIterable);
        if (!fromIterable.d) {
          boolean hasNext;
          // hasNext is asked only after each onNext, so a disposal seen through fromIterable.c
          // during onNext stops the loop without another iterator call. A null item or an iterator
          // exception becomes onError.
          do {
            if (fromIterable.c) {
              return;
            }
            Object next;
            try {
              next = fromIterable.b.next();
              ObjectHelper.requireNonNull(next, "The iterator returned a null value");
            } catch (Throwable th) {
              i0_2.v(th);
              fromIterable.a.onError(th);
              return;
            }
            fromIterable.a.onNext(next);
            if (fromIterable.c) {
              return;
            }
            try {
              hasNext = fromIterable.b.hasNext();
            } catch (Throwable th) {
              i0_2.v(th);
              fromIterable.a.onError(th);
              return;
            }
          } while (hasNext);
          if (!fromIterable.c) {
            fromIterable.a.onComplete();
          }
        }
        return;
      case 6:
        ga0.a_2 publisher = (ga0.a_2) this.source;
        // The observer is wrapped in t2_2 and handed to the source's a method rather than
        // receiving onSubscribe here.
        t2_2 subscriber = new t2_2(observer);
        ((q50.e_2) publisher).a(subscriber);
        return;
      case 7:
        ((p_2) this.source).subscribe(observer);
        return;
      default:
        b0_2 single = (b0_2) this.source;
        ((io.reactivex.Single) single).subscribe(new m_2(observer));
        return;
    }
  }

  public MultiSourceObservable(TextChangeObservable textChangeObservable) {
    super();
    this.kind = 2;
    this.source = textChangeObservable;
  }

  public MultiSourceObservable(EditText editText) {
    super();
    this.kind = 1;
    this.source = editText;
  }

  /**
   * The kind must match the source's type, since subscribeActual casts source unchecked: 0 needs a
   * View, 4 an Object[], 5 an Iterable, 6 a ga0.a_2, 7 a p_2, and values above 7 a b0_2.
   */
  public MultiSourceObservable(Object obj, int i) {
    super();
    this.kind = i;
    this.source = obj;
  }
}
