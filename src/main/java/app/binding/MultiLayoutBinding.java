/*
 * Keeps the views of several layouts in eight fields plus layoutVariant, and getRoot returns the
 * container field cast to a RelativeLayout for 0, a CardView for 2 and 7, and a ConstraintLayout
 * otherwise. The static inflate builds variant 0 from the QR scan layout. It hands the included
 * toolbar to ActivityInfoBinding.bindToolbar and keeps that nested binding in extraView. Two
 * constructors take the variant as an argument, so the value passed must agree with the
 * container's real class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pridelor.merchant.R;

// Binding shared by several layouts; layoutVariant selects the root's type.
public final class MultiLayoutBinding implements ViewBinding {

  /**
   * The fixed constructors set 0, 2 or 5. Values 1, 3, 4, 6 and 7 can only come from the two
   * constructors that take a variant argument.
   */
  public final int layoutVariant;

  /**
   * getRoot returns this field in every variant; only the cast changes.
   */
  public final ViewGroup container;

  public final View contentView;

  public final View labelB;

  public final View labelC;

  public final View labelD;

  public final View labelE;

  /**
   * Typed Object because variant 0 stores the toolbar's ActivityInfoBinding here; the other
   * constructors store a View.
   */
  public final Object extraView;

  public final View footerView;

  /**
   * The variant must match container's class: 0 needs a RelativeLayout, 2 or 7 a CardView, and
   * anything else a ConstraintLayout. Otherwise getRoot throws ClassCastException.
   */
  public MultiLayoutBinding(ViewGroup container, View contentView, View labelB, View labelC,
      View labelD, View labelE, View extraView, View footerView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.container = container;
    this.contentView = contentView;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.extraView = extraView;
    this.footerView = footerView;
  }

  /**
   * Casts container for any variant; getRoot calls this for 2 and 7.
   */
  public final CardView getCardRoot() {
    int variant = layoutVariant;
    ViewGroup container = this.container;
    switch (variant) {
      case 2:
        return (CardView) container;
      default:
        return (CardView) container;
    }
  }

  /**
   * Casts container regardless of variant. getRoot sends 1, 3 through 6 and every value it does
   * not list here.
   */
  public final ConstraintLayout getConstraintRoot() {
    int variant = layoutVariant;
    ViewGroup container = this.container;
    switch (variant) {
      case 1:
        return (ConstraintLayout) container;
      case 3:
        return (ConstraintLayout) container;
      case 4:
        return (ConstraintLayout) container;
      case 5:
        return (ConstraintLayout) container;
      case 6:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  public final View getRoot() {
    // For example, inflate's result has variant 0 and comes back as its RelativeLayout, while a
    // variant-7 binding needs a CardView container.
    switch (layoutVariant) {
      case 0:
        return (RelativeLayout) container;
      case 1:
        return getConstraintRoot();
      case 2:
        return getCardRoot();
      case 3:
        return getConstraintRoot();
      case 4:
        return getConstraintRoot();
      case 5:
        return getConstraintRoot();
      case 6:
        return getConstraintRoot();
      case 7:
        return getCardRoot();
      default:
        return getConstraintRoot();
    }
  }

  /**
   * Passing 0, 2 or 7 here makes getRoot cast this ConstraintLayout to RelativeLayout or CardView
   * and throw ClassCastException.
   */
  public MultiLayoutBinding(ConstraintLayout container, View contentView, ViewGroup extraView,
      ViewGroup footerView, AppCompatTextView labelB, AppCompatTextView labelC,
      AppCompatTextView labelD, AppCompatTextView labelE, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.container = container;
    this.contentView = contentView;
    this.extraView = extraView;
    this.footerView = footerView;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
  }

  /**
   * Variant 0, built by inflate; extraView receives the toolbar's binding rather than a view.
   */
  public MultiLayoutBinding(RelativeLayout container, RelativeLayout contentView,
      AppCompatTextView labelB, ActivityInfoBinding extraView, AppCompatTextView labelC,
      AppCompatTextView labelD, AppCompatTextView labelE, DecoratedBarcodeView footerView) {
    this.layoutVariant = 0;
    this.container = container;
    this.contentView = contentView;
    this.labelB = labelB;
    this.extraView = extraView;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.footerView = footerView;
  }

  /**
   * Variant 2: getRoot returns this CardView through getCardRoot.
   */
  public MultiLayoutBinding(CardView container, RecyclerView contentView,
      LinearLayoutCompat extraView, AppCompatTextView labelB, AppCompatTextView labelC,
      AppCompatTextView labelD, AppCompatTextView labelE, AppCompatTextView footerView) {
    this.layoutVariant = 2;
    this.container = container;
    this.contentView = contentView;
    this.extraView = extraView;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.footerView = footerView;
  }

  /**
   * Variant 5. The parameter order differs from the field order, with labelC and labelD ahead of
   * labelB.
   */
  public MultiLayoutBinding(ConstraintLayout container, Button contentView,
      ConstraintLayout labelC, LinearLayout labelD, AppCompatTextView labelB, TextView labelE,
      TextView extraView, TextView footerView) {
    this.layoutVariant = 5;
    this.container = container;
    this.contentView = contentView;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelB = labelB;
    this.labelE = labelE;
    this.extraView = extraView;
    this.footerView = footerView;
  }

  /**
   * Inflates activity_add_device_qr_scan without a parent (variant 0): the scan area, the flash
   * switch, the toolbar, the three texts and the barcode view. The first missing view is named in
   * a NullPointerException.
   */
  public static MultiLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent no LayoutParams are generated for the root, so whoever attaches it must
    // supply them.
    View view = inflater.inflate(R.layout.activity_add_device_qr_scan, null, false);
    // Each step sets id before its lookup. When any check fails, control drops out of the nested
    // ifs to the throw, with id naming the first missing view.
    int id = R.id.rl_line;
    RelativeLayout scanArea = ViewBindings.findChildViewById(view, id);
    if (scanArea != null) {
      id = R.id.switchFlashlightButton;
      AppCompatTextView flashButton = ViewBindings.findChildViewById(view, id);
      if (flashButton != null) {
        id = R.id.app_toolbar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
          // bindToolbar runs as soon as the toolbar is found. A view missing inside the toolbar
          // throws its own NullPointerException from there before tvText and later views are
          // checked, and a toolbar that is not a Toolbar fails its cast with ClassCastException.
          ActivityInfoBinding toolbarBinding = ActivityInfoBinding.bindToolbar(toolbar);
          id = R.id.tvText;
          AppCompatTextView title = ViewBindings.findChildViewById(view, id);
          if (title != null) {
            id = R.id.tvQrDesc;
            AppCompatTextView description = ViewBindings.findChildViewById(view, id);
            if (description != null) {
              id = R.id.xxx;
              AppCompatTextView note = ViewBindings.findChildViewById(view, id);
              if (note != null) {
                id = R.id.zxing_barcode_scanner;
                DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(view, id);
                if (barcodeView != null) {
                  // Eight arguments with a RelativeLayout first select the variant-0 constructor.
                  return new MultiLayoutBinding((RelativeLayout) view, scanArea, flashButton,
                      toolbarBinding, title, description, note, barcodeView);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the failing ID in package:type/name form.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
