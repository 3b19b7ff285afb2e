/*
 * Binds several screen layouts through one set of fourteen generic view slots, with layoutVariant
 * recording which layout filled them. Nine constructors each fix a variant number from 0 to 9,
 * none of them 5. Each maps its parameters onto the slots in its own order, so the same field
 * holds unrelated widgets in different variants. getRoot uses the number to choose container as
 * the root for 2 and 7, and root otherwise. inflate is the only factory and builds variant 3 from
 * fragment_employer_history_details.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton;
import com.garnerex.core.util.customviewpager.WrapContentHeightViewPager;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;

public final class MultiLayoutBinding3 implements ViewBinding {

    // Tells which of the shared layouts this binding was created for
    public final int layoutVariant;

    @Override
    public View getRoot() {
        // Variants 2 and 7 keep their outermost layout in container (a LinearLayoutCompat and a
        // RelativeLayout), so those cases cast container. Every other variant, including unlisted
        // numbers, returns root. Example: the constructor whose first parameter is a
        // RelativeLayout sets 7, so getRoot returns that RelativeLayout, not the ConstraintLayout
        // passed second.
        switch (layoutVariant) {
            case 0: return root;
            case 1: return root;
            case 2: return (LinearLayoutCompat) container;
            case 3: return root;
            case 4: return root;
            case 5: return root;
            case 6: return root;
            case 7: return (RelativeLayout) container;
            case 8: return root;
            case 9: return root;
            default: return root;
        }
    }

    /**
     * Every constructor assigns root, but in variants 2 and 7 it is an inner layout, not the view
     * getRoot returns.
     */
    public final ConstraintLayout root;
    /**
     * The other slots are typed View or TextView because each variant puts different widget types
     * in them. For example, container is a ConstraintLayout in variant 0, a Button in 1 and the
     * LinearLayoutCompat root in 2.
     */
    public final View panel;
    public final View actionButton;
    public final View headerView;
    public final View primaryText;
    public final TextView secondaryText;
    public final View container;
    public final View contentView;
    public final View extraView;
    public final TextView tertiaryText;
    public final View footerView;
    public final View captionText;
    public final TextView valueText;
    public final View badgeView;

    /**
     * Variant 4: root is both the layout root and what getRoot returns. contentView holds a
     * ProgressBar, and panel and extraView hold two separate CardViews.
     */
    public MultiLayoutBinding3(ConstraintLayout root, CardView panel, Button actionButton, View headerView, TextView primaryText, TextView secondaryText, ConstraintLayout container, ProgressBar contentView, CardView extraView, TextView tertiaryText, View footerView, TextView captionText, TextView valueText, TextView badgeView) {
        this.layoutVariant = 4;
        this.root = root;
        this.panel = panel;
        this.actionButton = actionButton;
        this.headerView = headerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.container = container;
        this.contentView = contentView;
        this.extraView = extraView;
        this.tertiaryText = tertiaryText;
        this.footerView = footerView;
        this.captionText = captionText;
        this.valueText = valueText;
        this.badgeView = badgeView;
    }
    /**
     * Variant 7 takes its RelativeLayout root first and stores it in container, which getRoot
     * casts back; root receives the inner ConstraintLayout.
     */
    public MultiLayoutBinding3(RelativeLayout container, ConstraintLayout root, ImageView panel, ImageView actionButton, RecyclerView headerView, NestedScrollView contentView, TextView primaryText, TextView secondaryText, TextView tertiaryText, RelativeLayout footerView, TextView captionText, TextView valueText, TextView badgeView, TextView extraView) {
        this.layoutVariant = 7;
        this.container = container;
        this.root = root;
        this.panel = panel;
        this.actionButton = actionButton;
        this.headerView = headerView;
        this.contentView = contentView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.footerView = footerView;
        this.captionText = captionText;
        this.valueText = valueText;
        this.badgeView = badgeView;
        this.extraView = extraView;
    }
    /**
     * Variant 0: arguments map by position, not by slot order. Of the three ConstraintLayouts, the
     * first becomes root, the second container and the third panel, and the last two TextViews
     * fill extraView and footerView.
     */
    public MultiLayoutBinding3(ConstraintLayout r , TondoCorpButton i2, LinearLayout l, LinearLayout i3, ConstraintLayout c, ConstraintLayout i4, TextView p, TextView p2, TextView p3, TextView i5, TextView i6, TextView i7, TextView i8, TextView i9) {
        this.layoutVariant = 0;
        this.root = r;
        this.actionButton = i2;
        this.headerView = l;
        this.contentView = i3;
        this.container = c;
        this.panel = i4;
        this.primaryText = p;
        this.secondaryText = p2;
        this.tertiaryText = p3;
        this.captionText = i5;
        this.valueText = i6;
        this.badgeView = i7;
        this.extraView = i8;
        this.footerView = i9;
    }
    /**
     * Variant 2 stores its LinearLayoutCompat root in container for getRoot, and the
     * ConstraintLayout argument becomes root. Some non-text widgets fill text slots, such as a
     * CardView in captionText and an EditText in valueText.
     */
    public MultiLayoutBinding3(LinearLayoutCompat l , TondoCorpButton hs2, TondoCorpButton hs, CardView pv, ConstraintLayout pv2, EditText se, LinearLayout s, ImageButton mr, TextInputLayout bt, LinearLayout lr, RelativeLayout rl, TextView lm, TextView tv, TextView rs) {
        this.layoutVariant = 2;
        this.container = l;
        this.actionButton = hs2;
        this.panel = hs;
        this.captionText = pv;
        this.root = pv2;
        this.valueText = se;
        this.headerView = s;
        this.badgeView = mr;
        this.extraView = bt;
        this.contentView = lr;
        this.footerView = rl;
        this.primaryText = lm;
        this.secondaryText = tv;
        this.tertiaryText = rs;
    }
    /**
     * Variant 1: a Button fills container, the two SecureInputViews fill actionButton and
     * contentView, and the two TextInputLayouts fill extraView and footerView.
     */
    public MultiLayoutBinding3(ConstraintLayout r, Button aj , TextView pt, TextView tv, TextView sv, CardView sv2, SecureInputView p2, SecureInputView t, TextInputLayout ir, TextInputLayout ff, TextView l, TextView s, TextView f, LinearLayout m) {
        this.layoutVariant = 1;
        this.root = r;
        this.container = aj;
        this.primaryText = pt;
        this.secondaryText = tv;
        this.tertiaryText = sv;
        this.panel = sv2;
        this.actionButton = p2;
        this.contentView = t;
        this.extraView = ir;
        this.footerView = ff;
        this.captionText = l;
        this.valueText = s;
        this.badgeView = f;
        this.headerView = m;
    }
    /**
     * Variant 6: the view pager fills panel, a CardView fills actionButton and the trailing
     * LinearLayoutCompat fills footerView. Every other slot except root and container gets a text
     * view.
     */
    public MultiLayoutBinding3( ConstraintLayout tunnelLayout, WrapContentHeightViewPager viewPager, CardView batteryLayout, AppCompatTextView butVer, AppCompatTextView aboutVer, ConstraintLayout llFeedback,  AppCompatTextView tvComment,  AppCompatTextView tvLike,  AppCompatTextView tvSubmission,  AppCompatTextView yourSubmissionText,  AppCompatTextView tvPrize,  AppCompatTextView tvCommentPrize,  AppCompatTextView tvLikePrizeText, LinearLayoutCompat submissionPrizeText) {
        this.layoutVariant = 6;
        this.root = tunnelLayout;
        this.panel = viewPager;
        this.actionButton = batteryLayout;
        this.headerView = butVer;
        this.contentView = aboutVer;
        this.container = llFeedback;
        this.primaryText = tvComment;
        this.secondaryText = tvLike;
        this.tertiaryText = tvSubmission;
        this.captionText = yourSubmissionText;
        this.valueText = tvPrize;
        this.badgeView = tvCommentPrize;
        this.extraView = tvLikePrizeText;
        this.footerView = submissionPrizeText;
    }

    /**
     * Variant 8 assigns slots in the same order as its parameters, with a scroll view in
     * contentView and a RecyclerView in footerView.
     */
    public MultiLayoutBinding3(ConstraintLayout root, ConstraintLayout container, ConstraintLayout panel, ImageView actionButton, ImageView headerView, NestedScrollView contentView, RecyclerView footerView, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView captionText, TextView valueText, TextView badgeView, TextView extraView) {
        this.layoutVariant = 8;
        this.root = root;
        this.container = container;
        this.panel = panel;
        this.actionButton = actionButton;
        this.headerView = headerView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.badgeView = badgeView;
        this.extraView = extraView;
    }

    /**
     * Variant 3, built by inflate. primaryText holds the RecyclerView, and the remaining seven
     * text slots hold the custom text views in parameter order.
     */
    public MultiLayoutBinding3(ConstraintLayout root, CardView actionButton, ConstraintLayout container, LinearLayoutCompat headerView, ConstraintLayout panel, LinearLayoutCompat contentView, RecyclerView primaryText, RegulerTextView secondaryText, RegulerTextView tertiaryText, RegulerTextView captionText, RegulerTextView valueText, RegulerTextView badgeView, RegulerTextView extraView, RegulerTextView footerView) {
        this.layoutVariant = 3;
        this.root = root;
        this.actionButton = actionButton;
        this.container = container;
        this.headerView = headerView;
        this.panel = panel;
        this.contentView = contentView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.badgeView = badgeView;
        this.extraView = extraView;
        this.footerView = footerView;
    }

    /**
     * Variant 9: the two image views go to contentView and badgeView, a RelativeLayout to
     * extraView and a RecyclerView to footerView, with the five text views last.
     */
    public MultiLayoutBinding3(ConstraintLayout root, CardView actionButton, ConstraintLayout container, ConstraintLayout panel, ConstraintLayout headerView, ImageView contentView, ImageView badgeView, RelativeLayout extraView, RecyclerView footerView, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView captionText, TextView valueText) {
        this.layoutVariant = 9;
        this.root = root;
        this.actionButton = actionButton;
        this.container = container;
        this.panel = panel;
        this.headerView = headerView;
        this.contentView = contentView;
        this.badgeView = badgeView;
        this.extraView = extraView;
        this.footerView = footerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.captionText = captionText;
        this.valueText = valueText;
    }

    /**
     * Returns root for every variant; for variants 2 and 7 this is not the view getRoot returns.
     */
    public final ConstraintLayout getRootLayout() {
        return root;
    }

    /**
     * Variant 3 from fragment_employer_history_details (the employer history details screen): the
     * card and its column fill the card and column slots, the root the two ConstraintLayout slots.
     */
    public static MultiLayoutBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and then added by hand when attachToParent is true, so parent
        // must be non-null in that case.
        View view = inflater.inflate(R.layout.fragment_employer_history_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The inflated view is passed as root, container and panel, so all three fields reference
        // one ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;
        LinearLayoutCompat column = ViewBindings.findChildViewById(view, R.id.ll_employer);
        // These lookups are not null-checked, so a missing id leaves its slot null instead of
        // throwing as the other inflate methods do.
        return new MultiLayoutBinding3(root, (CardView) ViewBindings.findChildViewById(view, R.id.cv_employer), root, column,
                root, column, (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvAccounts),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvEmpoApplicationDt),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempCompanyname),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempcompDetails),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempemail),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempmobile),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempname),
                (RegulerTextView) ViewBindings.findChildViewById(view, R.id.tvempnoofaccount));
    }

}
