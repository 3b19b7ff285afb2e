/*
 * Bridges a View's clicks into an observer, acting as both the click listener and the subscription
 * handle.
 */
package app.rxbinding;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import q50.r_2;
import r50.a_2;

public final class ViewClickDisposable extends a_2 implements View.OnClickListener {
  public final View view;
  public final r_2 observer;

  public ViewClickDisposable(View view, r_2 observer) {
    this.view = view;
    this.observer = observer;
  }

  // Detaches the click listener from the view
  @Override
  public final void b() {
    view.setOnClickListener(null);
  }

  @Override
  public void onClick(View v) {
    // Clicks are forwarded as Notification.INSTANCE only while a() is false.
    if (!a()) {
      observer.onNext(Notification.INSTANCE);
    }
  }
}
