/*
 * Holds the child views of an entry screen: a submit button, a secure input field, an icon, a text
 * input layout and five text views. inflate creates the layout, attaches it to the parent if
 * asked, and hands the root to bind. bind looks up nine IDs in a fixed order and passes the
 * results, cast by position, to the constructor with type 0.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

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
    switch (type) {
      default:
        return rootView;
    }
  }

  /** Inflates the device IMEI entry layout and binds its views. */
  public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives the layout's own root rather than
    // the parent; attaching is then done by hand. parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_soundbox_enter_device_imei_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static PinEntryBinding bind(View root) {
    // The array order is the constructor order: index 0 is the button, 1 the secure input, 2 the
    // image, 3 the input layout and 4 to 8 the text views. Reordering one side without the other
    // pairs views with the wrong fields or throws ClassCastException.
    int[] ids = {R.id.btn_submit, R.id.et_imei, R.id.imgCamera, R.id.til_imei, R.id.tv_enter_your_label,
        R.id.tvImei, R.id.tvImeiSubTxt, R.id.tvInfo, R.id.tv_label};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // Stops at the first missing ID, so later IDs are never checked. For example, if index 3
        // is absent, indexes 4 to 8 are never searched.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // The root must be a ConstraintLayout, or this cast throws.
    return new PinEntryBinding((ConstraintLayout) root, (Button) views[0], (SecureInputView) views[1],
        (ImageView) views[2], (TextInputLayout) views[3], (TextView) views[4], (TextView) views[5],
        (TextView) views[6], (TextView) views[7], (TextView) views[8], 0);
  }
}
