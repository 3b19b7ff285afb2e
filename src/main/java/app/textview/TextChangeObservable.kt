/*
 * Emits a TextChangeEvent for each change on a SecureInputView, starting with the view's current
 * text.
 */
package app.textview

import app.ui.textwatch.TextViewChangeWatcher
import com.garnerex.retailer.core.secureView.SecureInputView
import io.reactivex.Observable
import io.reactivex.Observer

class TextChangeObservable(private val view: SecureInputView) : Observable<TextChangeEvent>() {

    override fun subscribeActual(observer: Observer<in TextChangeEvent>) {
        val listener = TextViewChangeWatcher(view, observer, 1)
        // onSubscribe must come before the watcher is registered and before the initial
        // zero-offset event is sent, as RxJava requires.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
        observer.onNext(TextChangeEvent(view, view.text, 0, 0, 0))
    }
}
