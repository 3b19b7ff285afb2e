/*
 * Binds many screens through one class, keyed by variant. bind and the three inflate methods each
 * find a layout's views and pass them, with a fixed variant, to one of three constructors that
 * fill four generic slots. getRoot maps variant to the slot and container type that hold the root.
 * For most variants that is rootView, read through typed getters that cast it whatever the variant
 * is. The common navigation inflate nests two variant-23 bindings for its toolbars inside the
 * outer binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.customview.RegulerTextView;
import com.pridelor.merchant.R;

public final class MultiStateBinding implements ViewBinding {
    public final int variant;
    /**
     * These three slots are Object because they hold either views or nested MultiStateBinding
     * objects, as inflate shows.
     */
    public final Object bodyView;
    public final Object footerView;
    public final Object labelView;
    /**
     * Holds the root for most variants. Under variant 2 it holds the retry button instead.
     */
    public final View rootView;

    /**
     * Used by bind for variant 2. The FrameLayout becomes bodyView, which getRoot returns. The
     * retry button goes to rootView, the error container to footerView and the message text to
     * labelView.
     */
    public MultiStateBinding(FrameLayout bodyView, Button retryButton, LinearLayout errorContainer, TextView errorMessage) {
        this.variant = 2;
        this.bodyView = bodyView;
        this.rootView = retryButton;
        this.footerView = errorContainer;
        this.labelView = errorMessage;
    }

    /**
     * Takes a View second and a FrameLayout third. When arguments fit both this overload and the
     * all-Object one, Java picks this one because it is more specific.
     */
    public MultiStateBinding(ViewGroup rootView, View footerView, FrameLayout bodyView, Object labelView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.footerView = footerView;
        this.bodyView = bodyView;
        this.labelView = labelView;
    }

    /**
     * Accepts any objects for the three slots. An argument cast to Object, as in inflate, leaves
     * this overload as the only match.
     */
    public MultiStateBinding(ViewGroup rootView, Object bodyView, Object footerView, Object labelView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.labelView = labelView;
    }

    /**
     * Checks three children in order: btn_retry, ll_apb_error_container, then tv_error_message. id
     * always holds the id being tried, so the exception names the first one missing. For example,
     * a present button with an absent container reports the container's resource name. view must
     * be a FrameLayout, or the cast throws ClassCastException.
     */
    public static MultiStateBinding bind(View view) {
        int id = R.id.btn_retry;
        Button footerView = ViewBindings.findChildViewById(view, id);
        if (footerView != null) {
            id = R.id.ll_apb_error_container;
            LinearLayout labelView = ViewBindings.findChildViewById(view, id);
            if (labelView != null) {
                id = R.id.tv_error_message;
                TextView rootView = ViewBindings.findChildViewById(view, id);
                if (rootView != null) {
                    return new MultiStateBinding((FrameLayout) view,footerView,labelView,rootView);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * CommonNavigationActivity's screen (activity_common_navigation), variant 0 (a LinearLayoutCompat
     * root): bodyView is the content frame, labelView the new toolbar's binding (the back button in
     * bodyView, the Toolbar in labelView, the title in footerView) and footerView the old toolbar's
     * (the Toolbar in bodyView, its two texts in footerView and labelView).
     */
    public static MultiStateBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params until it is attached. These
        // lookups use findViewById, so a missing id leaves null in its slot instead of throwing.
        View view = inflater.inflate(R.layout.activity_common_navigation, null, false);
        Toolbar newToolbar = view.findViewById(R.id.toolbar_new);
        Toolbar oldToolbar = view.findViewById(R.id.toolbar_old);
        // The (Object) cast on the second argument rules out the overload that needs a View there,
        // so the all-Object constructor is used. Variant 23 makes getRoot return the Toolbar
        // passed first.
        Object header = new MultiStateBinding(newToolbar, (Object) view.findViewById(R.id.iv_back),
                view.findViewById(R.id.tv_toolbar_title), newToolbar, 23);
        Object footer = new MultiStateBinding(oldToolbar, (Object) oldToolbar,
                view.findViewById(R.id.tv_primary_text), view.findViewById(R.id.tv_secondary_text), 23);
        // Variant 0 routes getRoot through getCompatLayout, so the inflated root must be a
        // LinearLayoutCompat.
        return new MultiStateBinding((LinearLayoutCompat) view, (Object) view.findViewById(R.id.content_frame),
                footer, header, 0);
    }

    /**
     * Uses the same ordered, id-tracking lookup as bind, over subs_webview, swipe_refresh_layout
     * and tv_webview_title. The view is inflated against rootView for layout params but is not
     * attached, so the caller must add it. Variant 12 returns it through getCompatLayout.
     */
    public static MultiStateBinding inflateWebView(LayoutInflater inflater, ViewGroup rootView) {
        View view = inflater.inflate(R.layout.fragment_common_webview, rootView, false);
        int id = R.id.subs_webview;
        WebView bodyView = ViewBindings.findChildViewById(view, id);
        if (bodyView != null) {
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout footerView = ViewBindings.findChildViewById(view, id);
            if (footerView != null) {
                id = R.id.tv_webview_title;
                RegulerTextView labelView = ViewBindings.findChildViewById(view, id);
                if (labelView != null) {
                    return new MultiStateBinding((LinearLayoutCompat) view,bodyView,labelView,footerView,12);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Like the other typed getters, it casts rootView whatever the variant is. The listed cases
     * are the variants getRoot sends here. A wrong runtime type throws ClassCastException.
     */
    public final LinearLayout getLinearLayout() {
        return switch (variant) {
            case 1 -> (LinearLayout) rootView;
            case 14 -> (LinearLayout) rootView;
            case 15 -> (LinearLayout) rootView;
            case 16 -> (LinearLayout) rootView;
            default -> (LinearLayout) rootView;
        };
    }

    public final RelativeLayout getRelativeLayout() {
        return switch (variant) {
            case 9 -> (RelativeLayout) rootView;
            default -> (RelativeLayout) rootView;
        };
    }

    public final LinearLayoutCompat getCompatLayout() {
        return switch (variant) {
            case 0 -> (LinearLayoutCompat) rootView;
            default -> (LinearLayoutCompat) rootView;
        };
    }

    public final CardView getCardView() {
        return switch (variant) {
            case 3 -> (CardView) rootView;
            default -> (CardView) rootView;
        };
    }

    /**
     * Casts rootView regardless of variant. getRoot also reaches this getter for every value that
     * has no case of its own.
     */
    public final ConstraintLayout getConstraintLayout() {
        return switch (variant) {
            case 4 -> (ConstraintLayout) rootView;
            case 6 -> (ConstraintLayout) rootView;
            case 7 -> (ConstraintLayout) rootView;
            case 8 -> (ConstraintLayout) rootView;
            case 10 -> (ConstraintLayout) rootView;
            case 11 -> (ConstraintLayout) rootView;
            case 13 -> (ConstraintLayout) rootView;
            case 18 -> (ConstraintLayout) rootView;
            case 19 -> (ConstraintLayout) rootView;
            case 20 -> (ConstraintLayout) rootView;
            case 22 -> (ConstraintLayout) rootView;
            case 26 -> (ConstraintLayout) rootView;
            case 27 -> (ConstraintLayout) rootView;
            default -> (ConstraintLayout) rootView;
        };
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Variant 2 returns bodyView as a FrameLayout. Variants 23 to 25 cast rootView straight to
        // Toolbar, DrawerLayout and CoordinatorLayout. The rest go through a typed getter, for
        // example 12 through getCompatLayout and 9 and 17 through getRelativeLayout.
        return switch (variant) {
            case 0 -> getCompatLayout();
            case 1 -> getLinearLayout();
            case 2 -> (FrameLayout) bodyView;
            case 3 -> getCardView();
            case 4 -> getConstraintLayout();
            case 5 -> getCardView();
            case 6 -> getConstraintLayout();
            case 7 -> getConstraintLayout();
            case 8 -> getConstraintLayout();
            case 9 -> getRelativeLayout();
            case 10 -> getConstraintLayout();
            case 11 -> getConstraintLayout();
            case 12 -> getCompatLayout();
            case 13 -> getConstraintLayout();
            case 14 -> getLinearLayout();
            case 15 -> getLinearLayout();
            case 16 -> getLinearLayout();
            case 17 -> getRelativeLayout();
            case 18 -> getConstraintLayout();
            case 19 -> getConstraintLayout();
            case 20 -> getConstraintLayout();
            case 21 -> getLinearLayout();
            case 22 -> getConstraintLayout();
            case 23 -> (Toolbar) rootView;
            case 24 -> (DrawerLayout) rootView;
            case 25 -> (CoordinatorLayout) rootView;
            case 26 -> getConstraintLayout();
            case 27 -> getConstraintLayout();
            default -> getConstraintLayout();
        };
    }

    /**
     * Checks btn_ok, img_icon and tv_desc in that order. A TextView cannot fill the FrameLayout
     * parameter, so the all-Object constructor applies. The button goes to bodyView, the
     * description to footerView and the icon to labelView. Variant 4 returns the ConstraintLayout
     * root.
     */
    public static MultiStateBinding inflateErrorDialog(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_error_with_icon, null, false);
        int id = R.id.btn_ok;
        Button footerView = ViewBindings.findChildViewById(view, id);
        if (footerView != null) {
            id = R.id.img_icon;
            ImageView labelView = ViewBindings.findChildViewById(view, id);
            if (labelView != null) {
                id = R.id.tv_desc;
                TextView rootView = ViewBindings.findChildViewById(view, id);
                if (rootView != null) {
                    return new MultiStateBinding((ConstraintLayout) view,footerView,rootView,labelView,4);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
