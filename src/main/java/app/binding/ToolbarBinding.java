/*
 * Holds the toolbar views of one of many layouts, selected by variant. bind looks up four required
 * children in an already inflated view and builds a variant 11 binding; the other constructors
 * either take variant from the caller or fix it. getRoot maps each variant to a root type through
 * asCardView, asConstraintLayout or asRelativeLayout. In the constructors that fix variant 8 or
 * 10, rootView holds a CardView and getRoot returns the layout kept in ivBack.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

public final class ToolbarBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Holds the back view in most variants, but in variants 8 and 10 it carries the layout that
   * getRoot returns, so cast it only after checking variant.
   */
  public final Object ivBack;

  public final Object ivDownloadMenu;

  public final View toolbar;

  public final View tvToolbarTitle;

  /**
   * The variant passed decides how getRoot treats rootView; 8 or 10 make it read ivBack instead,
   * which must then be a ConstraintLayout or RelativeLayout.
   */
  public ToolbarBinding(ViewGroup rootView, Object ivBack, Object ivDownloadMenu, View toolbar,
      View tvToolbarTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownloadMenu = ivDownloadMenu;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Only looks up children in a view the caller has already inflated. The first missing id breaks
   * out of the labelled block and is reported by resource name in a NullPointerException.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_download_menu;
      ImageView ivDownloadMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before any binding exists;
      // variant 11 then maps to asConstraintLayout in getRoot.
      return new ToolbarBinding((ConstraintLayout) rootView, ivBack, ivDownloadMenu, toolbar,
          tvToolbarTitle, 11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Every branch except variant 10 casts rootView, so the other listed cases behave exactly like
    // default.
    switch (variant) {
      case 3:
        return (RelativeLayout) rootView;
      case 10:
        // This layout keeps its root in ivBack
        return (RelativeLayout) ivBack;
      case 14:
        return (RelativeLayout) rootView;
      case 15:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  /**
   * Both branches cast rootView, so for variants 8 and 10 this returns the CardView stored there
   * rather than the root that getRoot gives.
   */
  public final CardView asCardView() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (CardView) rootView;
      default:
        return (CardView) rootView;
    }
  }

  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 2:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 8:
        // This layout keeps its root in ivBack
        return (ConstraintLayout) ivBack;
      case 11:
        return (ConstraintLayout) rootView;
      case 12:
        return (ConstraintLayout) rootView;
      case 13:
        return (ConstraintLayout) rootView;
      case 17:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Mapping: 0 and 1 to CardView, 3, 10, 14, 15 and 16 to RelativeLayout, 6 to
    // LinearLayoutCompat and 9 to LinearLayout. All others, including 18, map to ConstraintLayout.
    switch (variant) {
      case 0:
        return asCardView();
      case 1:
        return asCardView();
      case 2:
        return asConstraintLayout();
      case 3:
        return asRelativeLayout();
      case 4:
        return asConstraintLayout();
      case 5:
        return asConstraintLayout();
      case 6:
        return (LinearLayoutCompat) rootView;
      case 7:
        return asConstraintLayout();
      case 8:
        return asConstraintLayout();
      case 9:
        return (LinearLayout) rootView;
      case 10:
        return asRelativeLayout();
      case 11:
        return asConstraintLayout();
      case 12:
        return asConstraintLayout();
      case 13:
        return asConstraintLayout();
      case 14:
        return asRelativeLayout();
      case 15:
        return asRelativeLayout();
      case 16:
        return asRelativeLayout();
      case 17:
        return asConstraintLayout();
      default:
        return asConstraintLayout();
    }
  }

  /**
   * Takes a RelativeLayout root, which getRoot returns as-is for variants 3, 14, 15 and 16;
   * variant 10 would make it cast ivBack instead.
   */
  public ToolbarBinding(RelativeLayout rootView, View ivBack, View ivDownloadMenu,
      TextView tvToolbarTitle, WebView toolbar, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownloadMenu = ivDownloadMenu;
    this.tvToolbarTitle = tvToolbarTitle;
    this.toolbar = toolbar;
  }

  /**
   * Fixes variant 18, which getRoot's default branch handles as a ConstraintLayout; ivBack holds a
   * RecyclerView here.
   */
  public ToolbarBinding(ConstraintLayout rootView, RecyclerView ivBack, TextView tvToolbarTitle,
      View ivDownloadMenu, View toolbar) {
    variant = 18;
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvToolbarTitle = tvToolbarTitle;
    this.ivDownloadMenu = ivDownloadMenu;
    this.toolbar = toolbar;
  }

  /**
   * Variant 10: rootView gets the CardView passed fourth, while ivBack gets the RelativeLayout
   * that getRoot returns.
   */
  public ToolbarBinding(RelativeLayout ivBack, Button ivDownloadMenu, Button toolbar,
      CardView rootView, LinearLayout tvToolbarTitle) {
    variant = 10;
    this.ivBack = ivBack;
    this.ivDownloadMenu = ivDownloadMenu;
    this.toolbar = toolbar;
    this.rootView = rootView;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Variant 8 uses the same split as variant 10: ivBack holds the ConstraintLayout that getRoot
   * returns, and rootView a CardView.
   */
  public ToolbarBinding(ConstraintLayout ivBack, ImageView ivDownloadMenu, CardView rootView,
      RecyclerView toolbar, TextView tvToolbarTitle) {
    variant = 8;
    this.ivBack = ivBack;
    this.ivDownloadMenu = ivDownloadMenu;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }
}
