/*
 * Gives one field set to two layout shapes of the same form: one built around a ScrollView (mode
 * 0) and one around a CardView (mode 1). Each constructor fixes mode and fills the shared fields,
 * so the same field can hold a different widget type depending on the variant. That is why many
 * fields are declared as View or ViewGroup. getRoot reads mode to pick the root, and code that
 * casts a field to a concrete widget must check mode first.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a form with secure inputs, built either from a scrolling layout
 * or from a card layout.
 */
public final class ScrollFormBinding implements ViewBinding {
    /**
     * Declared as FrameLayout because both ScrollView (mode 0) and CardView (mode 1) extend it. In
     * mode 0 this is the view getRoot returns.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * A Button in mode 0 but a ConstraintLayout in mode 1, so only View methods such as click
     * listeners work for both.
     */
    @NonNull
    public final View submitButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SecureInputView passwordInput;

    @NonNull
    public final SecureInputView confirmPasswordInput;

    @NonNull
    public final SecureInputView mobileInput;

    @NonNull
    public final SecureInputView emailInput;

    /**
     * A SecureInputView in mode 0 and a ConstraintLayout in mode 1.
     */
    @NonNull
    public final View optionsPanel;

    /**
     * A Spinner in mode 0 and a ConstraintLayout in mode 1; both are ViewGroups, which lets one
     * type hold either.
     */
    @NonNull
    public final ViewGroup footerLayout;

    /**
     * A Spinner in mode 0 and an ImageView in mode 1.
     */
    @NonNull
    public final View leadingIcon;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final TextInputLayout stateLayout;

    /**
     * logoView, firstRadio and secondRadio are TextInputLayouts in mode 0. In mode 1 logoView is
     * an ImageView and the other two are RadioButtons.
     */
    @NonNull
    public final View logoView;

    @NonNull
    public final View firstRadio;

    @NonNull
    public final View secondRadio;

    @NonNull
    public final TextView infoText1;

    @NonNull
    public final TextView infoText2;

    @NonNull
    public final TextView infoText3;

    @NonNull
    public final TextView infoText4;

    @NonNull
    public final TextView infoText5;

    @NonNull
    public final TextView infoText6;

    @NonNull
    public final TextView infoText7;

    @NonNull
    public final TextView infoText8;

    /**
     * A TextView in mode 0 and a RadioButton in mode 1; RadioButton is a TextView subclass, so
     * both fit this type.
     */
    @NonNull
    public final TextView optionButton;

    /**
     * Non-final and nullable because only the mode 0 constructor assigns it; in mode 1 it stays
     * null unless set later.
     */
    @Nullable
    public TextView titleText;

    /**
     * A TextView in mode 0 and a RadioGroup in mode 1.
     */
    @NonNull
    public final View optionGroup;

    /**
     * The ScrollView cast runs only when mode is 0, where the constructor received a ScrollView.
     * Mode 1 and any other value fall through to rootLayout, so the CardView is never cast.
     */
    @NonNull
    @Override
    public final View getRoot() {
        switch (mode) {
            case 0:
                return (ScrollView) contentFrame;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Card variant: sets mode 1 and leaves titleText unassigned. Its parameter order differs from
     * the other constructor (rootLayout first, then nameLayout, then the card), so argument lists
     * cannot be moved between the two call sites.
     */
    public ScrollFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextInputLayout nameLayout, @NonNull CardView contentFrame, @NonNull ConstraintLayout submitButton, @NonNull ConstraintLayout optionsPanel, @NonNull ConstraintLayout footerLayout, @NonNull SecureInputView passwordInput, @NonNull SecureInputView confirmPasswordInput, @NonNull SecureInputView mobileInput, @NonNull SecureInputView emailInput, @NonNull ImageView leadingIcon, @NonNull ImageView logoView, @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio, @NonNull RadioButton optionButton, @NonNull RadioGroup optionGroup, @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout stateLayout, @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3, @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6, @NonNull TextView infoText7, @NonNull TextView infoText8) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.nameLayout = nameLayout;
        this.contentFrame = contentFrame;
        this.submitButton = submitButton;
        this.optionsPanel = optionsPanel;
        this.footerLayout = footerLayout;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.mobileInput = mobileInput;
        this.emailInput = emailInput;
        this.leadingIcon = leadingIcon;
        this.logoView = logoView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.optionButton = optionButton;
        this.optionGroup = optionGroup;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
    }

    /**
     * Set to 0 or 1 by the two constructors and never changed afterwards; getRoot is its only
     * reader here.
     */
    public final int mode;

    /**
     * Scrolling variant: sets mode 0 and fills titleText. rootLayout is stored here too, but
     * getRoot returns the ScrollView instead.
     */
    public ScrollFormBinding(@NonNull ScrollView contentFrame, @NonNull Button submitButton, @NonNull ConstraintLayout rootLayout, @NonNull SecureInputView passwordInput, @NonNull SecureInputView confirmPasswordInput, @NonNull SecureInputView mobileInput, @NonNull SecureInputView emailInput, @NonNull SecureInputView optionsPanel, @NonNull Spinner footerLayout, @NonNull Spinner leadingIcon, @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout stateLayout, @NonNull TextInputLayout logoView, @NonNull TextInputLayout firstRadio, @NonNull TextInputLayout secondRadio, @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3, @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6, @NonNull TextView infoText7, @NonNull TextView infoText8, @NonNull TextView optionButton, @NonNull TextView titleText, @NonNull TextView optionGroup) {
        this.mode = 0;
        this.contentFrame = contentFrame;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.mobileInput = mobileInput;
        this.emailInput = emailInput;
        this.optionsPanel = optionsPanel;
        this.footerLayout = footerLayout;
        this.leadingIcon = leadingIcon;
        this.nameLayout = nameLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.logoView = logoView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
        this.optionButton = optionButton;
        this.titleText = titleText;
        this.optionGroup = optionGroup;
    }
}
