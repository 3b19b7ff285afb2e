/*
 * Binds the views of a language-selection screen. inflate inflates the layout, looks up five
 * required children by id and builds a variant 19 binding with a ConstraintLayout root. The other
 * constructors store differently typed widgets in the same five slots, either taking variant from
 * the caller or fixing it. getRoot uses variant to pick a root type, delegating to
 * asConstraintLayout, asRelativeLayout or asCardView, so a binding works only when its rootView
 * has the type its variant maps to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.pridelor.merchant.core.base.ExpandableLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SoundboxLanguageSelectBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed View because constructors store widgets such as a Button, TextView, ImageView,
   * FrameLayout or ConstraintLayout here.
   */
  public final View btnSubmit;

  public final View rvLanguage;

  public final View tvEnterYourLabel;

  public final View tvLabel;

  public final View tvPreferredLanguage;

  /**
   * Arguments must follow this signature: the fifth position is tvLabel and the sixth
   * tvPreferredLanguage, the reverse of the overload with the extra int.
   */
  public SoundboxLanguageSelectBinding(ViewGroup rootView, View btnSubmit, View rvLanguage,
      TextView tvEnterYourLabel, View tvLabel, View tvPreferredLanguage, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  public static SoundboxLanguageSelectBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToParent is false, so the returned view is the layout's own root and parent only
    // supplies layout parameters. The root must be a ConstraintLayout for the cast below.
    View rootView = inflater.inflate(R.layout.fragment_soundbox_language_select, parent, false);
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the first
    // missing view; any views found before it are discarded.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_enter_your_label;
      TextView tvEnterYourLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterYourLabel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPreferredLanguage;
      TextView tvPreferredLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredLanguage == null) {
        break missingId;
      }

      // Variant 19 maps to asConstraintLayout in getRoot, which matches the ConstraintLayout cast
      // made here.
      return new SoundboxLanguageSelectBinding((ConstraintLayout) rootView, btnSubmit, rvLanguage,
          tvEnterYourLabel, tvLabel, tvPreferredLanguage, 19);
    }
    // Example: if tv_label is absent, the three earlier lookups succeed, id holds R.id.tv_label,
    // and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * All branches perform the same cast, so variant only picks among identical paths. The result is
   * rootView itself, and a ClassCastException follows if it is not a RelativeLayout.
   */
  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 2:
        return (RelativeLayout) rootView;
      case 3:
        return (RelativeLayout) rootView;
      case 5:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  /**
   * Same pattern as asRelativeLayout: every branch casts rootView, so this succeeds only for
   * bindings with a CardView root; getRoot uses it for variants 8, 13 and 20.
   */
  public final CardView asCardView() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 8:
        return (CardView) rootView;
      case 13:
        return (CardView) rootView;
      default:
        return (CardView) rootView;
    }
  }

  /**
   * Lists the variants that getRoot sends here, but the default branch casts the same way, so the
   * behaviour does not depend on which case matches.
   */
  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      case 10:
        return (ConstraintLayout) rootView;
      case 12:
        return (ConstraintLayout) rootView;
      case 14:
        return (ConstraintLayout) rootView;
      case 15:
        return (ConstraintLayout) rootView;
      case 16:
        return (ConstraintLayout) rootView;
      case 18:
        return (ConstraintLayout) rootView;
      case 19:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Mapping: 2, 3, 5 and 11 cast to RelativeLayout, 6 to LinearLayout, 8, 13 and 20 to CardView,
    // 17 to FrameLayout and 21 to ExpandableLayout. Every other value, including 22 and negatives,
    // casts to ConstraintLayout.
    switch (variant) {
      case 0:
        return asConstraintLayout();
      case 1:
        return asConstraintLayout();
      case 2:
        return asRelativeLayout();
      case 3:
        return asRelativeLayout();
      case 4:
        return asConstraintLayout();
      case 5:
        return asRelativeLayout();
      case 6:
        return (LinearLayout) rootView;
      case 7:
        return asConstraintLayout();
      case 8:
        return asCardView();
      case 9:
        return asConstraintLayout();
      case 10:
        return asConstraintLayout();
      case 11:
        return asRelativeLayout();
      case 12:
        return asConstraintLayout();
      case 13:
        return asCardView();
      case 14:
        return asConstraintLayout();
      case 15:
        return asConstraintLayout();
      case 16:
        return asConstraintLayout();
      case 17:
        return (FrameLayout) rootView;
      case 18:
        return asConstraintLayout();
      case 19:
        return asConstraintLayout();
      case 20:
        return asCardView();
      case 21:
        return (ExpandableLayout) rootView;
      default:
        return asConstraintLayout();
    }
  }

  // The trailing int only tells this overload apart from the one above
  public SoundboxLanguageSelectBinding(ViewGroup rootView, View btnSubmit, View rvLanguage,
      TextView tvEnterYourLabel, View tvPreferredLanguage, View tvLabel, int variant,
      int overloadTag) {
    // Stores the fifth argument as tvPreferredLanguage and the sixth as tvLabel, so switching to
    // this overload without reordering the arguments exchanges those two fields.
    this.variant = variant;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.tvLabel = tvLabel;
  }

  /**
   * Here the third argument is tvEnterYourLabel and the fourth rvLanguage, the reverse of the
   * first constructor.
   */
  public SoundboxLanguageSelectBinding(ViewGroup rootView, View btnSubmit,
      TextView tvEnterYourLabel, View rvLanguage, View tvLabel, TextView tvPreferredLanguage,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.rvLanguage = rvLanguage;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  /**
   * Takes rvLanguage as a RecyclerView in fifth position and btnSubmit as a TextView.
   */
  public SoundboxLanguageSelectBinding(ViewGroup rootView, TextView btnSubmit,
      View tvEnterYourLabel, View tvLabel, RecyclerView rvLanguage, View tvPreferredLanguage,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvLabel = tvLabel;
    this.rvLanguage = rvLanguage;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  /**
   * Takes a CardView root. getRoot returns it through asCardView for variants 8, 13 and 20; other
   * variants cast it to a different root type instead.
   */
  public SoundboxLanguageSelectBinding(CardView rootView, TextView tvEnterYourLabel,
      View btnSubmit, View rvLanguage, TextView tvLabel, View tvPreferredLanguage, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  /**
   * Fixes variant 22, which getRoot handles in its default branch with a ConstraintLayout cast
   * that matches this root.
   */
  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, TextView tvEnterYourLabel,
      TextView btnSubmit, ImageView rvLanguage, TextView tvPreferredLanguage, View tvLabel) {
    variant = 22;
    this.rootView = rootView;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.tvLabel = tvLabel;
  }

  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, FrameLayout rvLanguage,
      ImageView tvLabel, ImageView tvPreferredLanguage, ConstraintLayout btnSubmit,
      TextView tvEnterYourLabel) {
    variant = 16;
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.btnSubmit = btnSubmit;
    this.tvEnterYourLabel = tvEnterYourLabel;
  }

  /**
   * Variant 10: three AppCompatImageViews fill btnSubmit, rvLanguage and tvPreferredLanguage.
   */
  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, AppCompatImageView btnSubmit,
      AppCompatImageView rvLanguage, AppCompatImageView tvPreferredLanguage,
      TextView tvEnterYourLabel, View tvLabel) {
    variant = 10;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvLabel = tvLabel;
  }

  /**
   * Variant 9: tvEnterYourLabel holds an AppCompatImageView, and rvLanguage is the second
   * argument.
   */
  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, AppCompatImageView rvLanguage,
      ConstraintLayout btnSubmit, AppCompatImageView tvEnterYourLabel, RegulerTextView tvLabel,
      RegulerTextView tvPreferredLanguage) {
    variant = 9;
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
    this.btnSubmit = btnSubmit;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, FrameLayout btnSubmit,
      ImageView rvLanguage, ImageView tvLabel, TextView tvEnterYourLabel,
      TextView tvPreferredLanguage) {
    variant = 14;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvLabel = tvLabel;
    this.tvEnterYourLabel = tvEnterYourLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
  }

  /**
   * Variant 2 is the only fixed-variant constructor with a RelativeLayout root, which getRoot
   * reaches through asRelativeLayout.
   */
  public SoundboxLanguageSelectBinding(RelativeLayout rootView, Button btnSubmit,
      Button rvLanguage, SecureInputView tvLabel, TextInputLayout tvPreferredLanguage,
      TextView tvEnterYourLabel) {
    variant = 2;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvLanguage = rvLanguage;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.tvEnterYourLabel = tvEnterYourLabel;
  }

  /**
   * Variant 15: tvLabel holds a LinearLayout and tvPreferredLanguage a RelativeLayout, so these
   * fields must not be cast to TextView here.
   */
  public SoundboxLanguageSelectBinding(ConstraintLayout rootView, ImageView btnSubmit,
      LinearLayout tvLabel, RelativeLayout tvPreferredLanguage, RecyclerView rvLanguage,
      TextView tvEnterYourLabel) {
    variant = 15;
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tvLabel = tvLabel;
    this.tvPreferredLanguage = tvPreferredLanguage;
    this.rvLanguage = rvLanguage;
    this.tvEnterYourLabel = tvEnterYourLabel;
  }
}
