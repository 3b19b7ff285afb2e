/*
 * Groups the child views of one of several header-style layouts into seven loosely typed slots,
 * with an integer variant recording which layout filled them. Each constructor decides which view
 * lands in which slot; most fix the variant themselves, and three take it as an argument. getRoot
 * switches on the variant to pick the slot that holds the layout's top view and casts it to that
 * layout's container type, so the variant and the stored objects must agree or the cast throws
 * ClassCastException. bind builds the variant 17 instance after checking that five required
 * children exist under a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevex.apblib.view.SpinnerView;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileHeaderBinding implements ViewBinding {
    // Layout this instance was built for; decides which field holds the root view.
    public final int variant;
    /**
     * Typed Object because one constructor stores a SoundboxLanguageSelectBinding here rather than
     * a view; getRoot casts it to ConstraintLayout, RelativeLayout or LinearLayout depending on
     * the variant.
     */
    public final Object rootLayout;
    /**
     * Holds the root only for variant 4, where getRoot returns it as a LinearLayoutCompat; other
     * constructors put a button, an inner layout or the root itself here.
     */
    public final View mainLayout;
    /**
     * Holds the CardView that getRoot returns for variants 2, 3 and 9; elsewhere it is an ordinary
     * child view.
     */
    public final View ivArrow;
    public final View ivGreySb;
    public final View tvHeader;
    /**
     * Object so the general constructor can accept any child; the fixed constructors store an
     * ImageView, a NestedScrollView or a TextView here.
     */
    public final Object ivHelpArrow;
    public final View tvHeader2;

    /**
     * General form used by bind: the caller chooses the variant, so it must match the type of
     * viewGroup, which getRoot casts for any variant other than 2, 3, 4 and 9.
     */
    public ProfileHeaderBinding(ViewGroup viewGroup, View view, View view2, View view3, Object obj, TextView textView, TextView textView2, int i) {
        this.variant = i;
        this.rootLayout = viewGroup;
        this.mainLayout = view;
        this.ivArrow = view2;
        this.ivGreySb = view3;
        this.ivHelpArrow = obj;
        this.tvHeader = textView;
        this.tvHeader2 = textView2;
    }

    /**
     * Variant 16: the first ConstraintLayout becomes the root; the RecyclerView goes into ivGreySb
     * and the ImageView into ivHelpArrow, so slots do not follow parameter order.
     */
    public ProfileHeaderBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, TextView textView, RecyclerView recyclerView, TextView textView2) {
        this.variant = 16;
        this.rootLayout = constraintLayout;
        this.mainLayout = constraintLayout2;
        this.ivArrow = constraintLayout3;
        this.ivHelpArrow = imageView;
        this.tvHeader = textView;
        this.ivGreySb = recyclerView;
        this.tvHeader2 = textView2;
    }

    /**
     * Variant 12: the root is the first ConstraintLayout; the third one is kept in tvHeader2,
     * while the TextView goes to tvHeader.
     */
    public ProfileHeaderBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, NestedScrollView nestedScrollView, RecyclerView recyclerView, ConstraintLayout constraintLayout3, TextView textView) {
        this.variant = 12;
        this.rootLayout = constraintLayout;
        this.mainLayout = constraintLayout2;
        this.ivArrow = imageView;
        this.ivHelpArrow = nestedScrollView;
        this.ivGreySb = recyclerView;
        this.tvHeader2 = constraintLayout3;
        this.tvHeader = textView;
    }

    /**
     * Variant 11: getRoot casts rootLayout to LinearLayout, so the first LinearLayout is the root;
     * the TextView sits in ivHelpArrow and the last two linear layouts in tvHeader and tvHeader2.
     */
    public ProfileHeaderBinding(LinearLayout linearLayout, AppCompatImageButton appCompatImageButton, TextView textView, AppCompatImageButton appCompatImageButton2, FrameLayout frameLayout, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        this.variant = 11;
        this.rootLayout = linearLayout;
        this.mainLayout = appCompatImageButton;
        this.tvHeader = linearLayout2;
        this.ivArrow = appCompatImageButton2;
        this.ivGreySb = frameLayout;
        this.ivHelpArrow = textView;
        this.tvHeader2 = linearLayout3;
    }

    /**
     * Variant 4 is the only case where the root comes from mainLayout, here the first
     * LinearLayoutCompat; the ConstraintLayout passed second is kept in rootLayout but is not
     * returned by getRoot for this variant.
     */
    public ProfileHeaderBinding(LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, RegulerTextView regulerTextView, RegulerTextView regulerTextView2, RegulerTextView regulerTextView3) {
        this.variant = 4;
        this.mainLayout = linearLayoutCompat;
        this.rootLayout = constraintLayout;
        this.ivArrow = linearLayoutCompat2;
        this.ivGreySb = linearLayoutCompat3;
        this.tvHeader = regulerTextView;
        this.ivHelpArrow = regulerTextView2;
        this.tvHeader2 = regulerTextView3;
    }

    /**
     * The CardView goes into ivArrow, which getRoot returns only when i is 2, 3 or 9; for example,
     * i = 3 makes the card the root, while i = 0 would cast the second argument to
     * ConstraintLayout instead.
     */
    public ProfileHeaderBinding(CardView cardView, View view, View view2, View view3, TextView textView, TextView textView2, TextView textView3, int i) {
        this.variant = i;
        this.ivArrow = cardView;
        this.rootLayout = view;
        this.mainLayout = view2;
        this.ivGreySb = view3;
        this.tvHeader = textView;
        this.ivHelpArrow = textView2;
        this.tvHeader2 = textView3;
    }

    /**
     * All-View form: the slots follow parameter order exactly, and i alone decides which of them
     * getRoot casts and returns.
     */
    public ProfileHeaderBinding(ViewGroup viewGroup, View view2, View view3, View view4, View view5, View view6, View view7, int i) {
        this.variant = i;
        this.rootLayout = viewGroup;
        this.mainLayout = view2;
        this.ivArrow = view3;
        this.ivGreySb = view4;
        this.tvHeader = view5;
        this.ivHelpArrow = view6;
        this.tvHeader2 = view7;
    }

    /**
     * Variant 14: the root is the ConstraintLayout; the button, SecureInputView and
     * TextInputLayout fill mainLayout, ivArrow and ivGreySb.
     */
    public ProfileHeaderBinding(ConstraintLayout constraintLayout, Button button, SecureInputView secureInputView, TextView textView, TextInputLayout textInputLayout, TextView textView2, TextView textView3) {
        this.variant = 14;
        this.rootLayout = constraintLayout;
        this.mainLayout = button;
        this.ivArrow = secureInputView;
        this.tvHeader = textView;
        this.ivGreySb = textInputLayout;
        this.ivHelpArrow = textView2;
        this.tvHeader2 = textView3;
    }

    /**
     * Variant 15: unlike the variant 14 form, the button goes into ivArrow and the inner
     * ConstraintLayout into mainLayout.
     */
    public ProfileHeaderBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.variant = 15;
        this.rootLayout = constraintLayout;
        this.ivArrow = button;
        this.mainLayout = constraintLayout2;
        this.ivGreySb = imageView;
        this.ivHelpArrow = imageView2;
        this.tvHeader = textView;
        this.tvHeader2 = textView2;
    }

    /**
     * Variant 2: the CardView in ivArrow is the root, which lets rootLayout hold the nested
     * SoundboxLanguageSelectBinding; the SpinnerView is stored in tvHeader.
     */
    public ProfileHeaderBinding(CardView cardView, SoundboxLanguageSelectBinding soundboxLanguageSelectBinding, ImageButton imageButton, ImageButton imageButton2, SpinnerView spinnerView, TextView textView, TextView textView2) {
        this.variant = 2;
        this.ivArrow = cardView;
        this.rootLayout = soundboxLanguageSelectBinding;
        this.mainLayout = imageButton;
        this.ivGreySb = imageButton2;
        this.ivHelpArrow = textView;
        this.tvHeader = spinnerView;
        this.tvHeader2 = textView2;
    }

    /**
     * Every branch performs the same cast, so the result depends only on what rootLayout holds; if
     * rootLayout is not a ConstraintLayout, this throws ClassCastException.
     */
    public final ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 0:
            case 1:
            case 5:
            case 10:
                return (ConstraintLayout) this.rootLayout;
            case 12:
                return (ConstraintLayout) this.rootLayout;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * Same pattern as getConstraintLayout: every branch casts rootLayout to LinearLayout, which
     * succeeds for the variant 11 instance built from a LinearLayout root.
     */
    public final LinearLayout getLinearLayout() {
        switch (this.variant) {
            case 8:
                return (LinearLayout) this.rootLayout;
            case 11:
                return (LinearLayout) this.rootLayout;
            default:
                return (LinearLayout) this.rootLayout;
        }
    }

    /**
     * Casts rootLayout to RelativeLayout in every branch; getRoot reaches it only for variants 6
     * and 7.
     */
    public final RelativeLayout getRelativeLayout() {
        switch (this.variant) {
            case 6:
                return (RelativeLayout) this.rootLayout;
            case 7:
                return (RelativeLayout) this.rootLayout;
            default:
                return (RelativeLayout) this.rootLayout;
        }
    }

    /**
     * Reads ivArrow rather than rootLayout, because the card-based constructors store the CardView
     * there.
     */
    public final CardView getCardView() {
        switch (this.variant) {
            case 2:
            case 3:
            case 9:
                return (CardView) this.ivArrow;
            default:
                return (CardView) this.ivArrow;
        }
    }

    /**
     * Maps each variant to the slot and container type of its root: variant 17 from bind returns
     * the ConstraintLayout passed to bind, variant 2 returns the CardView, and an unlisted variant
     * falls back to the ConstraintLayout cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 0:
            case 1:
            case 5:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return getConstraintLayout();
            case 2:
            case 3:
            case 9:
                return getCardView();
            case 4:
                return (LinearLayoutCompat) this.mainLayout;
            case 6:
            case 7:
                return getRelativeLayout();
            case 8:
            case 11:
                return getLinearLayout();
            default:
                return getConstraintLayout();
        }
    }

    /**
     * Requires view to be a ConstraintLayout, since it is cast before any lookup, and then
     * searches its descendants for five children in a fixed order.
     */
    public static ProfileHeaderBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i always holds the ID of the lookup in progress, so when findChildViewById returns null
        // the exception below names exactly that missing child.
        int i = R.id.iv_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_grey_sb;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.iv_help_arrow;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = R.id.tvHeader;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.tvHeader2;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The explicit (Object) cast makes this call match the first
                            // constructor, whose fifth parameter is Object, rather than the
                            // all-View one; the root is passed twice, as rootLayout and
                            // mainLayout, and variant 17 makes getRoot return it.
                            return new ProfileHeaderBinding((ViewGroup) constraintLayout, (View) constraintLayout, (View) imageView, (View) imageView2, (Object) imageView3, textView, textView2, 17);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if iv_arrow and iv_grey_sb exist
        // but iv_help_arrow does not, i is R.id.iv_help_arrow and its resource name ends the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
