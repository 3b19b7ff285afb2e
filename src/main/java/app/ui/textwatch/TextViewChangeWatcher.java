/*
 * Forwards a TextView's text changes to a TextWatcherListener while the watcher is not disposed.
 * Each onTextChanged call emits either the new text or a TextChangeEvent carrying the view, text,
 * start, before and count. Disposing removes the watcher from the view in both modes, after which
 * the TextView no longer calls it.
 */
package app.ui.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.textview.TextChangeEvent;

import reactive.TextWatcherListener;
import reactiveui.ListenerDisposable;

public final class TextViewChangeWatcher extends ListenerDisposable implements TextWatcher {
    // 0 emits the text itself, any other value emits a full TextChangeEvent
    public final int mode;
    public final TextView view;
    public final TextWatcherListener listener;
    public TextViewChangeWatcher(
            TextView view,
            TextWatcherListener listener,
            int mode
    ) {
        this.mode = mode;
        this.view = view;
        this.listener = listener;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        switch (this.mode) {
            case 0:
                // The isDisposed check stops emission once disposal has begun, even if the view
                // still delivers a callback.
                if (!isDisposed()) {
                    this.listener.onNext(s);
                }
                break;
            default:
                if (!isDisposed()) {
                    // A new event is built for each change, so the listener receives the start,
                    // before and count of that one edit only.
                    TextChangeEvent event = new TextChangeEvent(this.view, s, start, before, count);
                    this.listener.onNext(event);
                }
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDispose() {
        // Both modes detach the same way; mode only decides what onTextChanged emits.
        switch (this.mode) {
            case 0:
                this.view.removeTextChangedListener(this);
                break;
            default:
                this.view.removeTextChangedListener(this);
                break;

        }
    }
}
