/*
 * Holds the views of one of two form layouts: variant 0 with a LinearLayoutCompat root and
 * editable fields, and variant 1 with a ConstraintLayout root and a nested ToolbarBinding. Each
 * constructor fixes its own variant, and getRoot casts the shared rootView back to the matching
 * root type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding2.ToolbarBinding;

public final class EditFormBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final ViewGroup rootView;

  public final View actionButton;

  public final TextView tvLabelOne;

  public final TextView tvLabelTwo;

  public final View checkBox;

  public final TextView tvLabelThree;

  /**
   * Not final because only the variant 0 constructor assigns it; in a variant 1 binding this
   * field, inputTwo and tvValue stay null.
   */
  public EditText inputOne;

  /**
   * Holds an ImageView in variant 1 but an EditText in variant 0.
   */
  public final View viewImage;

  public EditText inputTwo;

  /**
   * Typed Object because variant 1 stores a ToolbarBinding here and variant 0 a
   * LinearLayout.
   */
  public final Object extraLayout;

  public final TextView tvLabelFour;

  public final TextView tvLabelFive;

  public TextView tvValue;

  /**
   * Variant 1 build: actionButton and checkBox receive ConstraintLayouts rather than a button or
   * check box, and the editable fields are left unset.
   */
  public EditFormBinding(ConstraintLayout rootView, ConstraintLayout actionButton,
      ConstraintLayout checkBox, ToolbarBinding extraLayout, ImageView viewImage,
      TextView tvLabelOne, TextView tvLabelTwo, TextView tvLabelThree, TextView tvLabelFour,
      TextView tvLabelFive) {
    variant = 1;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.extraLayout = extraLayout;
    this.viewImage = viewImage;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelFive = tvLabelFive;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Only 0 maps to LinearLayoutCompat; 1 and any other value cast to ConstraintLayout, which the
    // variant 1 constructor's root satisfies.
    switch (variant) {
      case 0:
        return (LinearLayoutCompat) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Variant 0 build. Mind the positional order: the eighth argument, an EditText, lands in
   * viewImage.
   */
  public EditFormBinding(LinearLayoutCompat rootView, Button actionButton, TextView tvLabelOne,
      TextView tvLabelTwo, CheckBox checkBox, TextView tvLabelThree, EditText inputOne,
      EditText viewImage, EditText inputTwo, LinearLayout extraLayout, TextView tvLabelFour,
      TextView tvLabelFive, TextView tvValue) {
    variant = 0;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.checkBox = checkBox;
    this.tvLabelThree = tvLabelThree;
    this.inputOne = inputOne;
    this.viewImage = viewImage;
    this.inputTwo = inputTwo;
    this.extraLayout = extraLayout;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelFive = tvLabelFive;
    this.tvValue = tvValue;
  }
}
