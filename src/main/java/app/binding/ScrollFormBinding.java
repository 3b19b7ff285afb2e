/*
 * Holds the views of one of four form layouts, each built by its own constructor that fixes
 * variant: 0 has a ScrollView root and 1 to 3 a ConstraintLayout root. Most fields are typed View,
 * TextView or Object because the same slot holds different widgets per variant; for example
 * btnPrimary is a ConstraintLayout in variant 3 and a button elsewhere. getRoot casts rootView to
 * ScrollView for variant 0 and otherwise delegates to asConstraintLayout. Parameter order differs
 * from the field order and between constructors, so positional arguments must be checked against
 * the assignments.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final ViewGroup rootView;

  public final View btnPrimary;

  /**
   * A ConstraintLayout in variants 2 and 3, an AppCompatCheckBox in 1 and a Button in 0.
   */
  public final View cardContainer;

  public final View ivLogo;

  public final View panelFour;

  /**
   * Typed Object rather than View because variant 2 stores a nested header binding here,
   * not a view.
   */
  public final Object panelOne;

  public final View panelTwo;

  public final View panelThree;

  public final TextView tvDetailOne;

  /**
   * Holds a NestedScrollView in variant 2, a Button in 0 and a TextView in 1 and 3.
   */
  public final View tvDetailTwo;

  /**
   * A CardView in variants 0 and 2, a TextView in 1 and 3.
   */
  public final View viewRowOne;

  /**
   * In variants 0 and 1 this TextView slot holds a SecureInputView.
   */
  public final TextView tvFooter;

  public final TextView tvHeading;

  public final View tvDetailThree;

  public final View viewRowTwo;

  public final View viewRowThree;

  public final TextView tvTitle;

  public final TextView tvHeader;

  /**
   * Variant 3 build: panelOne, panelTwo and panelThree are ImageViews here, and viewRowTwo and
   * viewRowThree plain Views.
   */
  public ScrollFormBinding(ConstraintLayout rootView, TextView tvTitle, ConstraintLayout btnPrimary,
      ConstraintLayout cardContainer, ConstraintLayout ivLogo, ConstraintLayout panelFour,
      ImageView panelOne, ImageView panelTwo, ImageView panelThree, TextView tvHeader,
      TextView tvDetailOne, TextView tvDetailTwo, TextView viewRowOne, TextView tvFooter,
      TextView tvHeading, TextView tvDetailThree, View viewRowTwo, View viewRowThree) {
    variant = 3;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnPrimary = btnPrimary;
    this.cardContainer = cardContainer;
    this.ivLogo = ivLogo;
    this.panelFour = panelFour;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.tvHeader = tvHeader;
    this.tvDetailOne = tvDetailOne;
    this.tvDetailTwo = tvDetailTwo;
    this.viewRowOne = viewRowOne;
    this.tvFooter = tvFooter;
    this.tvHeading = tvHeading;
    this.tvDetailThree = tvDetailThree;
    this.viewRowTwo = viewRowTwo;
    this.viewRowThree = viewRowThree;
  }

  /**
   * Every branch performs the same cast, so the result depends only on the runtime type of
   * rootView. Call it only for variants 1 to 3, because on a variant 0 binding the default branch
   * casts a ScrollView and throws ClassCastException.
   */
  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    // Variant 0 is the only case that casts directly; for example variant 2 returns
    // asConstraintLayout(), which hands back rootView unchanged.
    switch (variant) {
      case 0:
        return (ScrollView) rootView;
      case 1:
        return asConstraintLayout();
      case 2:
        return asConstraintLayout();
      default:
        return asConstraintLayout();
    }
  }

  /**
   * Variant 2 build: panelOne takes a ViewBinding rather than a view, so consumers must check
   * variant before casting it to View.
   */
  public ScrollFormBinding(ConstraintLayout rootView, AppCompatButton btnPrimary,
      ConstraintLayout cardContainer, ConstraintLayout ivLogo, ConstraintLayout panelFour,
      ViewBinding panelOne, CardView viewRowOne, TextView tvTitle, TextView tvHeader,
      TextView panelTwo, TextView panelThree, TextView tvDetailOne, NestedScrollView tvDetailTwo,
      TextView tvFooter, TextView tvHeading, TextView tvDetailThree, TextView viewRowTwo,
      TextView viewRowThree) {
    variant = 2;
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.cardContainer = cardContainer;
    this.ivLogo = ivLogo;
    this.panelFour = panelFour;
    this.panelOne = panelOne;
    this.viewRowOne = viewRowOne;
    this.tvTitle = tvTitle;
    this.tvHeader = tvHeader;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.tvDetailOne = tvDetailOne;
    this.tvDetailTwo = tvDetailTwo;
    this.tvFooter = tvFooter;
    this.tvHeading = tvHeading;
    this.tvDetailThree = tvDetailThree;
    this.viewRowTwo = viewRowTwo;
    this.viewRowThree = viewRowThree;
  }

  /**
   * Variant 1 build: the ninth argument, a SecureInputView, goes into tvFooter, and the eleventh,
   * a TextInputLayout, goes into tvDetailThree.
   */
  public ScrollFormBinding(ConstraintLayout rootView, Button btnPrimary,
      AppCompatCheckBox cardContainer, AppCompatCheckBox ivLogo, ConstraintLayout panelFour,
      ConstraintLayout panelOne, ConstraintLayout panelTwo, TextView tvTitle,
      SecureInputView tvFooter, ImageView panelThree, TextInputLayout tvDetailThree,
      TextView tvHeader, TextView tvDetailOne, TextView tvDetailTwo, TextView viewRowOne,
      TextView tvHeading, TextView viewRowTwo, TextView viewRowThree) {
    variant = 1;
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.cardContainer = cardContainer;
    this.ivLogo = ivLogo;
    this.panelFour = panelFour;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.tvTitle = tvTitle;
    this.tvFooter = tvFooter;
    this.panelThree = panelThree;
    this.tvDetailThree = tvDetailThree;
    this.tvHeader = tvHeader;
    this.tvDetailOne = tvDetailOne;
    this.tvDetailTwo = tvDetailTwo;
    this.viewRowOne = viewRowOne;
    this.tvHeading = tvHeading;
    this.viewRowTwo = viewRowTwo;
    this.viewRowThree = viewRowThree;
  }

  /**
   * Variant 0 build, the only one with a ScrollView root, which is what case 0 of getRoot expects.
   * Nine of its arguments are Buttons, filling slots that other variants use for layouts, images
   * and text.
   */
  public ScrollFormBinding(ScrollView rootView, Button btnPrimary, Button cardContainer,
      Button ivLogo, Button panelFour, Button panelOne, Button panelTwo, Button panelThree,
      Button tvDetailOne, Button tvDetailTwo, CardView viewRowOne, SecureInputView tvFooter,
      SecureInputView tvHeading, TextInputLayout tvDetailThree, TextInputLayout viewRowTwo,
      RelativeLayout viewRowThree, TextView tvTitle, TextView tvHeader) {
    variant = 0;
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.cardContainer = cardContainer;
    this.ivLogo = ivLogo;
    this.panelFour = panelFour;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.tvDetailOne = tvDetailOne;
    this.tvDetailTwo = tvDetailTwo;
    this.viewRowOne = viewRowOne;
    this.tvFooter = tvFooter;
    this.tvHeading = tvHeading;
    this.tvDetailThree = tvDetailThree;
    this.viewRowTwo = viewRowTwo;
    this.viewRowThree = viewRowThree;
    this.tvTitle = tvTitle;
    this.tvHeader = tvHeader;
  }
}
