package app.textview

import app.ui.textwatch.TextViewChangeWatcher
import com.garnerex.retailer.core.secureView.SecureInputView
import q50.l
import q50.r_2

class TextChangeObservable(private val view: SecureInputView) : l<TextChangeEvent>() {

    override fun subscribeActual(observer: r_2<in TextChangeEvent>) {
        val listener = TextViewChangeWatcher(view, observer, 1)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
        observer.onNext(TextChangeEvent(view, view.text, 0, 0, 0))
    }
}
