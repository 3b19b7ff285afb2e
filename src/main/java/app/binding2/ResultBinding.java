/*
 * Holds a root and nine child views of a result screen, a button and eight text views, together
 * with a type tag supplied by the caller. It only stores what it is given; the caller builds the
 * views, and getRoot returns the same root for any tag.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ResultBinding implements ViewBinding {
  // tells which layout this binding was made for
  public final int type;

  public final ConstraintLayout rootView;

  public final Button submitButton;

  public final TextView amountText;

  public final TextView dateText;

  public final TextView descriptionText;

  public final TextView footerText;

  public final TextView hintText;

  public final TextView noteText;

  public final TextView statusText;

  public final TextView titleText;

  /**
   * Arguments are stored in the order received, so callers must pass each view under its matching
   * parameter name.
   */
  public ResultBinding(ConstraintLayout rootView, Button submitButton, TextView amountText,
      TextView dateText, TextView descriptionText, TextView footerText,
      TextView hintText, TextView noteText, TextView statusText, TextView titleText, int type) {
    this.type = type;
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.amountText = amountText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    switch (type) {
      default:
        return rootView;
    }
  }
}
