/*
 * Keeps the views of several different layouts in one set of nine view fields. Each constructor
 * stores one layout's views in a fixed order, and getRoot uses layoutVariant to decide which field
 * holds the layout root and what type to cast it to. The factories bindToolbar, bind and inflate
 * look up children by resource ID and stop at the first one that is absent, throwing a
 * NullPointerException that names it. Otherwise their argument types pick the matching
 * constructor. The field names match the IDs that inflate reads from activity_info; in the other
 * variants the same field may hold an unrelated widget, or null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmevex.apblib.view.ProgressView;
import com.zalmevex.apblib.view.TypefaceTextView;
import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;

// Binding shared by several layouts; layoutVariant tells which constructor filled it.
public final class ActivityInfoBinding implements ViewBinding {

  /**
   * The dedicated constructors set 1, 2 and 4 through 10; 0 and 3 can only come from the first
   * constructor, which accepts any value. getRoot has no case for 10 or for anything outside 0 to
   * 9, so those values go to getConstraintRoot.
   */
  public final int layoutVariant;

  /**
   * Not the layout root in every variant. In variant 1 it holds an AppCompatTextView and in
   * variant 5 a ProgressView, and getRoot returns radioMerQa instead; in variant 9 getRoot returns
   * radioDev. getRoot, not this field, gives the root.
   */
  public final View rootView;

  /**
   * In variant 6 this is the same Toolbar object as rootView; in variants 1, 2 and 8 it holds a
   * text view, a CardView and an ImageView.
   */
  public final View nextBtn;

  /**
   * Holds the root CardView in variant 9 and the search input in variant 6.
   */
  public final View radioDev;

  /**
   * Typed Object because variant 4 stores an IncludedLayoutBinding here, which is not a View; bind
   * leaves it null, so readers must check layoutVariant before casting.
   */
  public final Object radioGroup;

  /**
   * Holds the root LinearLayout in variants 1 and 5, where getLinearRoot returns it.
   */
  public final View radioMerQa;

  public final View txtRadioSelectEnv;

  public final View radioUat;

  public final View signUpBtn;

  /**
   * Is a ViewPager2 only in variant 7; variant 6 keeps the SearchView here and variant 4 the
   * message text.
   */
  public final View viewPager2;

  /**
   * The caller supplies layoutVariant, so it must agree with the stored types. For example,
   * variant 3 makes getRoot cast rootView to LinearLayoutCompat and variant 0 to ConstraintLayout.
   * A mismatch surfaces later in getRoot as a ClassCastException, not here.
   */
  public ActivityInfoBinding(ViewGroup rootView, Button nextBtn, View radioDev,
      TextView radioGroup, View radioMerQa, View txtRadioSelectEnv, View radioUat,
      View signUpBtn, TextView viewPager2, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
  }

  /**
   * Produces variant 6. The cast runs before any lookup, so a root that is not a Toolbar throws
   * ClassCastException instead of the missing-view message.
   */
  public static ActivityInfoBinding bindToolbar(View rootView) {
    Toolbar toolbar = (Toolbar) rootView;
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // ID for the message below, and later views are never looked up.
    missingId: {
      id = R.id.et_search_box;
      SecureInputView etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.img_am_icon;
      ImageView imgAmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAmIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_searchView;
      SearchView toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_available;
      TextView tvToolbarAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAvailable == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_back;
      TextView tvToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_balance;
      TextView tvToolbarBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBalance == null) {
        break missingId;
      }

      // The Toolbar is passed twice, as rootView and nextBtn. The variant-6 constructor's order
      // puts the search view in viewPager2, the available text in txtRadioSelectEnv, back in
      // radioUat and balance in signUpBtn.
      return new ActivityInfoBinding(toolbar, toolbar, etSearchBox, imgAmIcon, toolbarLayout,
          toolbarSearchView, tvToolbarAvailable, tvToolbarBack, tvToolbarBalance);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form. The local variable may share the label's name because Java keeps
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds fragment_mitra_initial, the retailer tab's first screen (variant 4): the agent button in
   * nextBtn, the MPIN OTP button in radioDev, the message in viewPager2 and the version in
   * txtRadioSelectEnv. The layout holds only these four views.
   */
  public static ActivityInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_agent;
      Button btnAgent = ViewBindings.findChildViewById(rootView, id);
      if (btnAgent == null) {
        break missingId;
      }

      id = R.id.btn_mip_otp_generate;
      Button btnMipOtpGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnMipOtpGenerate == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TypefaceTextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The two Buttons and the TypefaceTextView leave the variant-4 constructor as the only
      // nine-argument match, so the four nulls land in radioGroup, radioMerQa, radioUat and
      // signUpBtn.
      return new ActivityInfoBinding((ConstraintLayout) rootView, btnAgent, btnMipOtpGenerate,
          null, null, null, null, msgText, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent is used only for the root's layout params and the caller
    // must add getRoot to a parent itself.
    View rootView = inflater.inflate(R.layout.activity_info, parent, false);
    int id;
    missingId: {
      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.radio_dev;
      RadioButton radioDev = ViewBindings.findChildViewById(rootView, id);
      if (radioDev == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_mer_qa;
      RadioButton radioMerQa = ViewBindings.findChildViewById(rootView, id);
      if (radioMerQa == null) {
        break missingId;
      }

      id = R.id.radio_uat;
      RadioButton radioUat = ViewBindings.findChildViewById(rootView, id);
      if (radioUat == null) {
        break missingId;
      }

      id = R.id.sign_up_btn;
      Button signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.txt_radio_select_env;
      TextView txtRadioSelectEnv = ViewBindings.findChildViewById(rootView, id);
      if (txtRadioSelectEnv == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The RelativeLayout cast plus the RadioGroup and ViewPager2 arguments select the variant-7
      // constructor; a different root type in activity_info fails the cast here.
      return new ActivityInfoBinding((RelativeLayout) rootView, nextBtn, radioDev, radioGroup,
          radioMerQa, radioUat, signUpBtn, txtRadioSelectEnv, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both branches cast radioMerQa, so the variant changes nothing. getRoot calls this for variants
   * 1 and 5, whose constructors put the root LinearLayout in radioMerQa. For other variants it
   * throws ClassCastException unless radioMerQa happens to be a LinearLayout.
   */
  public final LinearLayout getLinearRoot() {
    int variant = this.layoutVariant;
    View root = this.radioMerQa;
    switch (variant) {
      case 1:
        return (LinearLayout) root;
      default:
        return (LinearLayout) root;
    }
  }

  /**
   * Casts rootView whatever the variant. getRoot uses this for 2 and 3, so a variant-3 binding
   * from the first constructor needs a LinearLayoutCompat root.
   */
  public final LinearLayoutCompat getLinearCompatRoot() {
    int variant = this.layoutVariant;
    View root = this.rootView;
    switch (variant) {
      case 2:
        return (LinearLayoutCompat) root;
      default:
        return (LinearLayoutCompat) root;
    }
  }

  /**
   * Casts rootView for every variant. getRoot sends 0, 4, 8 and every unlisted value here, for
   * example variant 10 from the all-ConstraintLayout constructor.
   */
  public final ConstraintLayout getConstraintRoot() {
    int variant = this.layoutVariant;
    View root = this.rootView;
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 4:
        return (ConstraintLayout) root;
      case 8:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  @Override
  public final View getRoot() {
    // Variants 1 and 5 return radioMerQa and variant 9 returns radioDev. The rest return rootView
    // cast as Toolbar (6), RelativeLayout (7), LinearLayoutCompat (2, 3) or ConstraintLayout (all
    // others). For example, a bindToolbar result has variant 6 and returns the Toolbar itself.
    int variant = this.layoutVariant;
    View root = this.rootView;
    switch (variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getLinearRoot();
      case 2:
        return getLinearCompatRoot();
      case 3:
        return getLinearCompatRoot();
      case 4:
        return getConstraintRoot();
      case 5:
        return getLinearRoot();
      case 6:
        return (Toolbar) root;
      case 7:
        return (RelativeLayout) root;
      case 8:
        return getConstraintRoot();
      case 9:
        return (CardView) radioDev;
      default:
        return getConstraintRoot();
    }
  }

  /**
   * Variant 5: the root is the LinearLayout in radioMerQa, while rootView holds a ProgressView and
   * radioGroup a CheckBox.
   */
  public ActivityInfoBinding(LinearLayout radioMerQa, CheckBox radioGroup, ProgressView rootView,
      LinearLayout nextBtn, LinearLayout radioDev, TextView txtRadioSelectEnv, TextView radioUat,
      TextView signUpBtn, TextView viewPager2) {
    this.layoutVariant = 5;
    this.radioMerQa = radioMerQa;
    this.radioGroup = radioGroup;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
  }

  /**
   * Variant 10 has no case in getRoot and falls to getConstraintRoot, which returns this rootView.
   */
  public ActivityInfoBinding(ConstraintLayout rootView, ConstraintLayout nextBtn,
      ImageView radioDev, TextView txtRadioSelectEnv, TextView radioUat, TextView signUpBtn,
      TextView viewPager2, TextView radioGroup, View radioMerQa) {
    this.layoutVariant = 10;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
  }

  /**
   * Variant 1: getLinearRoot reads the root back from radioMerQa; rootView here is only an
   * AppCompatTextView.
   */
  public ActivityInfoBinding(LinearLayout radioMerQa, AppCompatTextView rootView,
      AppCompatTextView nextBtn, AppCompatTextView radioDev, AppCompatImageView radioGroup,
      LinearLayout radioUat, AppCompatTextView signUpBtn, TextView txtRadioSelectEnv,
      AppCompatTextView viewPager2) {
    this.layoutVariant = 1;
    this.radioMerQa = radioMerQa;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.viewPager2 = viewPager2;
  }

  /**
   * Variant 9: getRoot returns the CardView in radioDev, not the ConstraintLayout in rootView.
   */
  public ActivityInfoBinding(CardView radioDev, ConstraintLayout rootView, ImageView nextBtn,
      ImageView radioGroup, ImageView radioMerQa, TextView txtRadioSelectEnv, TextView radioUat,
      TextView signUpBtn, TextView viewPager2) {
    this.layoutVariant = 9;
    this.radioDev = radioDev;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
  }

  /**
   * Variant 7, built by inflate from activity_info; getRoot returns rootView as a RelativeLayout.
   */
  public ActivityInfoBinding(RelativeLayout rootView, Button nextBtn, RadioButton radioDev,
      RadioGroup radioGroup, RadioButton radioMerQa, RadioButton radioUat, Button signUpBtn,
      TextView txtRadioSelectEnv, ViewPager2 viewPager2) {
    this.layoutVariant = 7;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.viewPager2 = viewPager2;
  }

  /**
   * Variant 2: getLinearCompatRoot returns this LinearLayoutCompat rootView.
   */
  public ActivityInfoBinding(LinearLayoutCompat rootView, CardView radioDev, CardView nextBtn,
      CardView radioGroup, CardView radioMerQa, AppCompatImageView txtRadioSelectEnv,
      AppCompatImageView radioUat, RegulerTextView signUpBtn, BoldTextView viewPager2) {
    this.layoutVariant = 2;
    this.rootView = rootView;
    this.radioDev = radioDev;
    this.nextBtn = nextBtn;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
  }

  /**
   * Variant 6, built by bindToolbar. The parameter order differs from the field order, with
   * viewPager2 sixth.
   */
  public ActivityInfoBinding(Toolbar rootView, Toolbar nextBtn, SecureInputView radioDev,
      ImageView radioGroup, RelativeLayout radioMerQa, SearchView viewPager2,
      TextView txtRadioSelectEnv, TextView radioUat, TextView signUpBtn) {
    this.layoutVariant = 6;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.viewPager2 = viewPager2;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
  }

  /**
   * Variant 4, built by bind; getRoot returns rootView through getConstraintRoot.
   */
  public ActivityInfoBinding(ConstraintLayout rootView, Button nextBtn, Button radioDev,
      IncludedLayoutBinding radioGroup, ImageView radioMerQa, RelativeLayout radioUat,
      ConstraintLayout signUpBtn, TypefaceTextView viewPager2, TextView txtRadioSelectEnv) {
    this.layoutVariant = 4;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.radioMerQa = radioMerQa;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
  }

  /**
   * Variant 8: getRoot returns rootView as a ConstraintLayout. radioMerQa also holds a
   * LinearLayout here, but it is not the root.
   */
  public ActivityInfoBinding(ConstraintLayout rootView, ImageView nextBtn, LinearLayout radioMerQa,
      AppCompatTextView radioDev, RelativeLayout radioGroup, TextView txtRadioSelectEnv,
      TextView radioUat, TextView signUpBtn, TextView viewPager2) {
    this.layoutVariant = 8;
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.radioMerQa = radioMerQa;
    this.radioDev = radioDev;
    this.radioGroup = radioGroup;
    this.txtRadioSelectEnv = txtRadioSelectEnv;
    this.radioUat = radioUat;
    this.signUpBtn = signUpBtn;
    this.viewPager2 = viewPager2;
  }
}
