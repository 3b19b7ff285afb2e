/*
 * Keeps direct references to the views of one of several screen layouts, with variant recording
 * which one was bound. Fields use common supertypes such as View, ViewGroup and TextView so each
 * constructor can store its own layout's widget in a slot. The first constructor takes variant
 * from the caller and the second fixes it at 0. getRoot casts the shared rootView according to
 * variant, so the root passed must have the type that variant maps to.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmevex.apblib.view.TypefaceTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;

public final class DetailScreenBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed View because the first constructor stores an ImageView here and the second a
   * LinearLayout, so check variant before casting.
   */
  public final View ivIcon;

  public final View btnAction;

  public final ViewGroup layoutContent;

  public final View secureInput;

  public final TextView tvOne;

  public final TextView tvTwo;

  public final View ivImageTwo;

  public final ViewGroup scrollContainer;

  public final View ivImageThree;

  /**
   * Holds a RelativeLayout from the first constructor but a plain TextView from the second, so
   * casting it needs to know which constructor built the object.
   */
  public final View rowOne;

  public final View rowTwo;

  public final View recyclerList;

  public final TextView tvThree;

  public final TextView tvFour;

  public final TextView tvFive;

  public final TextView tvSix;

  public final TextView tvSeven;

  public final TextView tvEight;

  public final TextView tvNine;

  /**
   * The caller supplies variant, and it must match the root: 0 needs a LinearLayout, 1 a
   * RelativeLayout and any other value a NestedScrollView. Because rootView is only a ViewGroup
   * here, a mismatch shows up later as a ClassCastException in getRoot.
   */
  public DetailScreenBinding(ViewGroup rootView, ImageView ivIcon, Button btnAction,
      ConstraintLayout layoutContent, SecureInputView secureInput, TextView tvOne,
      TextView tvTwo, ImageView ivImageTwo, NestedScrollView scrollContainer,
      ImageView ivImageThree, RelativeLayout rowOne, RelativeLayout rowTwo,
      RecyclerView recyclerList, TextView tvThree, TextView tvFour, TextView tvFive,
      TextView tvSix, TextView tvSeven, TextView tvEight, TextView tvNine, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.btnAction = btnAction;
    this.layoutContent = layoutContent;
    this.secureInput = secureInput;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.ivImageTwo = ivImageTwo;
    this.scrollContainer = scrollContainer;
    this.ivImageThree = ivImageThree;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.recyclerList = recyclerList;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
    this.tvNine = tvNine;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // The cast only checks the runtime type and returns the same object; for example variant 5
    // falls to default and needs rootView to be a NestedScrollView.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      default:
        return (NestedScrollView) rootView;
    }
  }

  /**
   * Fixes variant at 0, which matches case 0 of getRoot since rootView is a LinearLayout here. In
   * this build rowTwo and recyclerList hold TypefaceTextView widgets and rowOne a TextView.
   */
  public DetailScreenBinding(LinearLayout rootView, LinearLayout ivIcon, LinearLayout btnAction,
      LinearLayout layoutContent, LinearLayout secureInput, LinearLayout ivImageTwo,
      LinearLayout scrollContainer, LinearLayout ivImageThree, TextView tvOne, TextView tvTwo,
      TextView tvThree, TextView tvFour, TextView tvFive, TextView tvSix, TextView tvSeven,
      TextView tvEight, TypefaceTextView rowTwo, TextView tvNine, TextView rowOne,
      TypefaceTextView recyclerList) {
    variant = 0;
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.btnAction = btnAction;
    this.layoutContent = layoutContent;
    this.secureInput = secureInput;
    this.ivImageTwo = ivImageTwo;
    this.scrollContainer = scrollContainer;
    this.ivImageThree = ivImageThree;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
    this.rowTwo = rowTwo;
    this.tvNine = tvNine;
    this.rowOne = rowOne;
    this.recyclerList = recyclerList;
  }
}
