package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a PIN entry layout. pinInput is a SecureInputView, not a plain text field.
 */
public final class PinEntryBinding implements ViewBinding {
  // tells which layout this binding was made for
  public final int type;

  public final ConstraintLayout rootView;

  public final Button submitButton;

  public final SecureInputView pinInput;

  public final ImageView iconImage;

  public final TextInputLayout inputLayout;

  public final TextView errorText;

  public final TextView messageText;

  public final TextView footerText;

  public final TextView hintText;

  public final TextView titleText;

  /**
   * type is recorded as passed. Within this class only getRoot reads it, and it returns the same
   * root for any value.
   */
  public PinEntryBinding(ConstraintLayout rootView, Button submitButton,
      SecureInputView pinInput, ImageView iconImage,
      TextInputLayout inputLayout, TextView errorText,
      TextView messageText, TextView footerText,
      TextView hintText, TextView titleText, int type) {
    this.type = type;
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.pinInput = pinInput;
    this.iconImage = iconImage;
    this.inputLayout = inputLayout;
    this.errorText = errorText;
    this.messageText = messageText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    // Returns rootView whatever the type.
    switch (type) {
      default:
        return rootView;
    }
  }
}
