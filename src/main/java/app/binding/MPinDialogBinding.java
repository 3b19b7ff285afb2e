/*
 * Holds the views of several dialog and screen layouts behind one set of generic fields, with
 * layoutVariant recording which layout filled them. Each typed constructor fixes its own variant
 * number (0, 1, 3, 5, 6 or 7), while the generic constructor takes the number from the caller.
 * getRoot and getRootLayout switch on that number to cast rootView to the type of that layout's
 * root. inflate builds variant 0 from dialog_mpin_cards, looking up each required child in turn
 * and throwing at the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputLayout;

public final class MPinDialogBinding implements ViewBinding {

    // Tells which of the shared layouts this binding was created for
    public final int layoutVariant;

    /**
     * Casts rootView to ConstraintLayout whatever the variant, because the cases differ only in
     * their labels. For variants 3 and 6, whose constructors take a RelativeLayout and a
     * NestedScrollView root, this cast fails, so read those roots through getRoot.
     */
    public final ConstraintLayout getRootLayout() {
        switch (layoutVariant) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            case 3: return (ConstraintLayout) rootView;
            case 5: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @Override
    public View getRoot() {
        // Variants 3, 4 and 6 cast rootView straight to their own root type. All other numbers,
        // including unlisted ones such as 7, go through getRootLayout and so need a
        // ConstraintLayout root. Example: the RelativeLayout constructor sets 3, so getRoot
        // returns that RelativeLayout.
        switch (layoutVariant) {
            case 0: return getRootLayout();
            case 1: return getRootLayout();
            case 2: return getRootLayout();
            case 3: return (RelativeLayout) rootView;
            case 4: return (CardView) rootView;
            case 5: return getRootLayout();
            case 6: return (NestedScrollView) rootView;
            default: return getRootLayout();
        }
    }

    public final ViewGroup rootView;
    /**
     * These slots are typed View because each variant stores a different widget in them. For
     * example, pinView is a PinView in variant 0, a RadioGroup in variant 1 and a TextInputLayout
     * in variant 5.
     */
    public final View submitButton;
    public final View mPinText;
    public final View cancelButton;
    public final View hideText;
    public final View pinView;
    public final TextView showText;
    public final View transitionLayout;
    /**
     * Typed Object because variant 0 stores an ActivityInfoBinding here rather than a view.
     */
    public final Object toolBarView;
    public final TextView titleText;
    /** Variant 5's OTP field (the re-KYC OTP step's et_otp). */
    public View etOtp;

    /**
     * The caller chooses layoutVariant, so the root passed in must match what getRoot casts to for
     * that number: CardView for 4, RelativeLayout for 3, NestedScrollView for 6 and
     * ConstraintLayout otherwise. This constructor leaves etOtp null.
     */
    public MPinDialogBinding(ViewGroup rootView, View transitionLayout, View cancelButton, View submitButton, TextView titleText, TextView hideText, View mPinText, TextView showText, TextView pinView, TextView toolBarView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootView = rootView;
        this.transitionLayout = transitionLayout;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.hideText = hideText;
        this.mPinText = mPinText;
        this.showText = showText;
        this.pinView = pinView;
        this.toolBarView = toolBarView;
    }

    /**
     * Variant 0, built by inflate. toolBarView receives the toolbar's binding object, not the
     * toolbar view.
     */
    public MPinDialogBinding(ConstraintLayout rootView, Button cancelButton, Button submitButton, TondoCorpTextView hideText, TondoCorpTextView mPinText, PinView pinView, TondoCorpTextView showText, ActivityInfoBinding toolBarView, ConstraintLayout transitionLayout, TextView titleText) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.hideText = hideText;
        this.mPinText = mPinText;
        this.pinView = pinView;
        this.showText = showText;
        this.toolBarView = toolBarView;
        this.transitionLayout = transitionLayout;
        this.titleText = titleText;
    }
    /**
     * Variant 3, whose RelativeLayout root getRoot returns without going through getRootLayout.
     * Here transitionLayout and submitButton are text views.
     */
    public MPinDialogBinding(RelativeLayout rootView, Button cancelButton, TextView titleText, TextView transitionLayout, TextView submitButton, TextView hideText, TextView mPinText, TextView showText, TextView pinView, View toolBarView) {
        this.layoutVariant = 3;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.transitionLayout = transitionLayout;
        this.submitButton = submitButton;
        this.hideText = hideText;
        this.mPinText = mPinText;
        this.showText = showText;
        this.pinView = pinView;
        this.toolBarView = toolBarView;
    }

    /**
     * Variant 7 matches no case in either switch, so it falls to the default branches and relies
     * on its ConstraintLayout root; hideText holds a RecyclerView.
     */
    public MPinDialogBinding(ConstraintLayout rootView, ConstraintLayout transitionLayout, ImageView cancelButton, ImageView submitButton, RecyclerView hideText, TextView titleText, TextView mPinText, TextView showText, TextView pinView, View toolBarView) {
        this.layoutVariant = 7;
        this.rootView = rootView;
        this.transitionLayout = transitionLayout;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.hideText = hideText;
        this.titleText = titleText;
        this.mPinText = mPinText;
        this.showText = showText;
        this.pinView = pinView;
        this.toolBarView = toolBarView;
    }

    /**
     * Variant 1: the two CardViews fill transitionLayout and submitButton, the two RadioButtons
     * fill mPinText and showText, and the RadioGroup fills pinView.
     */
    public MPinDialogBinding(ConstraintLayout rootView, Button cancelButton, CardView transitionLayout, CardView submitButton, FrameLayout hideText, RadioButton mPinText, RadioButton showText, RadioGroup pinView, TextView titleText, TextView toolBarView) {
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.transitionLayout = transitionLayout;
        this.submitButton = submitButton;
        this.hideText = hideText;
        this.mPinText = mPinText;
        this.showText = showText;
        this.pinView = pinView;
        this.titleText = titleText;
        this.toolBarView = toolBarView;
    }
    /**
     * Variant 6, with a NestedScrollView root that getRoot casts back directly. The second
     * NestedScrollView goes into cancelButton and the secure input view into transitionLayout.
     */
    public MPinDialogBinding(NestedScrollView nestedScrollView, TextView byEntering,  SecureInputView etBankRemitterNumber,  NestedScrollView ll,
            TextView btnYes,  RecyclerView btnNo, TextView mobileNumber,  TextView mobileNumberText, TextView separator,  TextView tvMPIN){
        this.layoutVariant =6;
        this.rootView = nestedScrollView;
        this.titleText = byEntering;
        this.transitionLayout = etBankRemitterNumber;
        this.cancelButton = ll;
        this.submitButton = btnYes;
        this.hideText = btnNo;
        this.mPinText = mobileNumber;
        this.showText = mobileNumberText;
        this.pinView = separator;
        this.toolBarView = tvMPIN;
    }

    /**
     * Variant 5, the re-KYC OTP step: submitButton holds its button, etOtp its OTP field, pinView (and
     * hideText) the field's TextInputLayout, and toolBarView its resend view.
     */
    public MPinDialogBinding(ConstraintLayout rootView, Button btnPay,  ConstraintLayout clBook,  SecureInputView etConfirmMPIN,
                            TextInputLayout etMPIN,  TextView ivSVM, TextView separator,  TextView tvCPIN, TextView tvErrorValue, TextView tvHeaderTitle){
        // btnPay is stored in both cancelButton and submitButton, so in this variant both fields
        // refer to the same button.
        this.layoutVariant =5;
        this.rootView = rootView;
        this.cancelButton = btnPay;
        this.transitionLayout = clBook;
        this.submitButton = btnPay;
        this.etOtp = etConfirmMPIN;
        this.hideText = etMPIN;
        this.titleText = ivSVM;
        this.mPinText = separator;
        this.showText = tvCPIN;
        this.pinView = etMPIN;
        this.toolBarView = tvErrorValue;
    }

    public static MPinDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the returned root
        // goes.
        View root = inflater.inflate(R.layout.dialog_mpin_cards, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.btn_cancel_m_pin;
        Button cancelButton = ViewBindings.findChildViewById(root, R.id.btn_cancel_m_pin);
        if (cancelButton != null) {
            // Each step first moves missingId to the next id and then looks that id up. A null at
            // any step skips the rest of the nesting and reaches the throw with that id; for
            // example, a missing pin_view is reported as pin_view.
            missingId = R.id.btn_submit_m_pin;
            Button submitButton = ViewBindings.findChildViewById(root, R.id.btn_submit_m_pin);
            if (submitButton != null) {
                missingId = R.id.hide_text;
                TondoCorpTextView hideText = ViewBindings.findChildViewById(root, R.id.hide_text);
                if (hideText != null) {
                    missingId = R.id.mPin_text;
                    TondoCorpTextView mPinText = ViewBindings.findChildViewById(root, R.id.mPin_text);
                    if (mPinText != null) {
                        missingId = R.id.pin_view;
                        PinView pinView = ViewBindings.findChildViewById(root, R.id.pin_view);
                        if (pinView != null) {
                            missingId = R.id.show_text;
                            TondoCorpTextView showText = ViewBindings.findChildViewById(root, R.id.show_text);
                            if (showText != null) {
                                missingId = R.id.tool_bar_am;
                                View toolBar = ViewBindings.findChildViewById(root, R.id.tool_bar_am);
                                if (toolBar != null) {
                                    // The toolbar child is wrapped in its own binding, and the
                                    // constructor stores that binding in toolBarView, not the
                                    // view.
                                    ActivityInfoBinding toolBarBinding = ActivityInfoBinding.bindToolbar(toolBar);
                                    missingId = R.id.transformationLayout;
                                    ConstraintLayout transitionLayout = ViewBindings.findChildViewById(root, R.id.transformationLayout);
                                    if (transitionLayout != null) {
                                        missingId = R.id.tv_title;
                                        TextView titleText = ViewBindings.findChildViewById(root, R.id.tv_title);
                                        if (titleText != null) {
                                            // Reached only when all nine lookups succeed. The root
                                            // is cast to ConstraintLayout, so this layout's root
                                            // must be one.
                                            return new MPinDialogBinding((ConstraintLayout) root, cancelButton, submitButton, hideText,
                                                    mPinText, pinView, showText, toolBarBinding, transitionLayout, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a view is missing. The message ends with the resource name of
        // whichever id missingId held last.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
