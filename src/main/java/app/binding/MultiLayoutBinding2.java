/*
 * Gives eight differently shaped layouts one binding type. Each constructor overload, told apart
 * only by its parameter types, fills the same fifteen slots with that layout's views and fixes
 * variant to one value from 0 to 7. The slots are typed View or Object, so what a slot holds
 * depends on the variant: primaryButton is a ConstraintLayout under variant 6, a Button under 3
 * and a SwitchCompat under 4. Callers must know the variant before casting any slot. getRoot
 * relies on variant because the root is not always in rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmevex.apblib.view.TypefaceTextView;
import com.garnerex.retailer.core.customview.BoldEditText;
import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

import app.binding2.HeaderBinding;

/** Shared binding for several layouts; {@code variant} tells which layout is bound. */
public final class MultiLayoutBinding2 implements ViewBinding {
    /**
     * Set by the constructor that built the binding. Both getRoot and getRootLayout switch on it.
     */
    public final int variant;
    /**
     * Typed Object because variant 5 stores a HeaderBinding here instead of a view.
     */
    public final Object container;
    /**
     * Not always the root. Under variant 1 it holds a Button, and under variant 5 it holds a
     * ConstraintLayout while the root is scrollView.
     */
    public final View rootLayout;
    public final TextView titleText;
    public final View primaryButton;
    /**
     * Typed Object because variant 5 stores a SectionBinding here.
     */
    public final Object contentView;
    public final View cardView;
    public final View secondaryInput;
    public final View iconView;
    public final View scrollView;
    public final View detailText;
    public final View hintText;
    public final View footerView;
    public final View subtitleText;
    public final View actionText;
    public final View statusText;

    /**
     * Variant 6. The root is the ConstraintLayout rootLayout. Two more ConstraintLayouts fill
     * primaryButton and contentView. The two ScrollViews go into cardView and secondaryInput, and
     * scrollView holds a TextView.
     */
    public MultiLayoutBinding2(ConstraintLayout rootLayout, ConstraintLayout primaryButton,
            ConstraintLayout contentView, TextView titleText, TextView subtitleText, TextView actionText,
            TextView detailText, ImageView iconView, RelativeLayout container, ScrollView cardView,
            ScrollView secondaryInput, TextView hintText, TextView scrollView, TextView footerView,
            TextView statusText) {
        variant = 6;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.contentView = contentView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.iconView = iconView;
        this.container = container;
        this.cardView = cardView;
        this.secondaryInput = secondaryInput;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.footerView = footerView;
        this.statusText = statusText;
    }

    /**
     * Every branch casts rootLayout, so variant does not change the result. Variants 0, 3, 4, 5, 6
     * and 7 store a ConstraintLayout there. Variant 1 stores a Button and variant 2 a
     * LinearLayoutCompat, so the cast throws ClassCastException for those two.
     */
    public final ConstraintLayout getRootLayout() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) rootLayout;
            case 3 -> (ConstraintLayout) rootLayout;
            case 4 -> (ConstraintLayout) rootLayout;
            case 6 -> (ConstraintLayout) rootLayout;
            default -> (ConstraintLayout) rootLayout;
        };
    }

    @Override
    public final View getRoot() {
        // Variant 1 returns container, variant 2 returns rootLayout as a LinearLayoutCompat and
        // variant 5 returns scrollView. Every other value, 7 included, goes through getRootLayout.
        // For example, a binding built by the NestedScrollView-first constructor has variant 5, so
        // getRoot returns that NestedScrollView.
        return switch (variant) {
            case 0 -> getRootLayout();
            case 1 -> (RelativeLayout) container;
            case 2 -> (LinearLayoutCompat) rootLayout;
            case 3 -> getRootLayout();
            case 4 -> getRootLayout();
            case 5 -> (NestedScrollView) scrollView;
            case 6 -> getRootLayout();
            default -> getRootLayout();
        };
    }

    /**
     * Variant 3, with rootLayout as the root. The three SecureInputViews go to contentView,
     * secondaryInput and scrollView. TextInputLayouts fill container, hintText and statusText, and
     * two ConstraintLayouts fill detailText and footerView.
     */
    public MultiLayoutBinding2(ConstraintLayout rootLayout, TextInputLayout container, Button primaryButton,
            Button iconView, SecureInputView contentView, SecureInputView secondaryInput,
            SecureInputView scrollView, CardView cardView, ConstraintLayout detailText, TextInputLayout hintText,
            ConstraintLayout footerView, TextInputLayout statusText, TextView titleText, TextView subtitleText,
            TextView actionText) {
        variant = 3;
        this.rootLayout = rootLayout;
        this.container = container;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.contentView = contentView;
        this.secondaryInput = secondaryInput;
        this.scrollView = scrollView;
        this.cardView = cardView;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    /**
     * Variant 4, with rootLayout as the root. The SwitchCompats sit in primaryButton and
     * secondaryInput, the CardViews in cardView and contentView, and the RelativeLayouts in
     * container and scrollView. The remaining seven slots hold TextViews.
     */
    public MultiLayoutBinding2(ConstraintLayout rootLayout, SwitchCompat primaryButton, ImageView iconView,
            CardView cardView, CardView contentView, RelativeLayout container, SwitchCompat secondaryInput,
            RelativeLayout scrollView, TextView titleText, TextView subtitleText, TextView actionText,
            TextView detailText, TextView hintText, TextView footerView, TextView statusText) {
        variant = 4;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.cardView = cardView;
        this.contentView = contentView;
        this.container = container;
        this.secondaryInput = secondaryInput;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.statusText = statusText;
    }

    /**
     * Variant 5. The NestedScrollView passed first becomes scrollView, and getRoot returns it.
     * rootLayout gets a ConstraintLayout that getRoot does not return. container and contentView
     * hold the nested HeaderBinding and SectionBinding, and footerView holds a second
     * NestedScrollView.
     */
    public MultiLayoutBinding2(NestedScrollView scrollView, AppCompatButton primaryButton,
            ConstraintLayout rootLayout, HeaderBinding container, ConstraintLayout iconView,
            SectionBinding contentView, ConstraintLayout cardView, SecureInputView secondaryInput,
            SecureInputView actionText, AppCompatButton detailText, TextInputLayout hintText,
            NestedScrollView footerView, TextInputLayout statusText, TextView titleText, TextView subtitleText) {
        variant = 5;
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.container = container;
        this.iconView = iconView;
        this.contentView = contentView;
        this.cardView = cardView;
        this.secondaryInput = secondaryInput;
        this.actionText = actionText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Variant 2. rootLayout is a LinearLayoutCompat, which getRoot casts directly, whereas
     * getRootLayout would throw for this variant. Five BoldEditText views fill contentView,
     * cardView, secondaryInput, scrollView and titleText. Spinners sit in container and
     * actionText, and a RatingBar sits in detailText.
     */
    public MultiLayoutBinding2(LinearLayoutCompat rootLayout, AppCompatSpinner container,
            AppCompatButton primaryButton, AppCompatButton iconView, BoldEditText contentView,
            BoldEditText cardView, BoldEditText secondaryInput, BoldEditText scrollView, BoldEditText titleText,
            TextInputLayout subtitleText, AppCompatSpinner actionText, RatingBar detailText,
            TypefaceTextView hintText, TypefaceTextView footerView, BoldTextView statusText) {
        variant = 2;
        this.rootLayout = rootLayout;
        this.container = container;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.contentView = contentView;
        this.cardView = cardView;
        this.secondaryInput = secondaryInput;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.statusText = statusText;
    }

    /**
     * Variant 7 has no case of its own in getRoot, so it takes the default path through
     * getRootLayout. That path works because rootLayout is a ConstraintLayout here. container
     * holds a CheckBox, secondaryInput a RadioGroup and scrollView a TextInputLayout.
     */
    public MultiLayoutBinding2(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText,
            CheckBox container, ConstraintLayout primaryButton, SecureInputView contentView,
            ImageButton cardView, ImageView iconView, RadioGroup secondaryInput, TextInputLayout scrollView,
            TextView actionText, TextView detailText, TextView hintText, TextView footerView,
            TextView statusText) {
        variant = 7;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.primaryButton = primaryButton;
        this.contentView = contentView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.secondaryInput = secondaryInput;
        this.scrollView = scrollView;
        this.actionText = actionText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.statusText = statusText;
    }

    /**
     * Variant 1. The RelativeLayout stored in container is the root, while rootLayout holds a
     * Button, so getRootLayout throws ClassCastException for this variant. Four SecureInputViews
     * fill primaryButton, contentView, cardView and secondaryInput.
     */
    public MultiLayoutBinding2(RelativeLayout container, Button rootLayout, TextView titleText,
            SecureInputView primaryButton, SecureInputView contentView, SecureInputView cardView,
            SecureInputView secondaryInput, ImageView iconView, TextInputLayout scrollView,
            TextInputLayout statusText, TextInputLayout hintText, TextInputLayout actionText,
            TextView subtitleText, TextView detailText, AppCompatTextView footerView) {
        variant = 1;
        this.container = container;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.contentView = contentView;
        this.cardView = cardView;
        this.secondaryInput = secondaryInput;
        this.iconView = iconView;
        this.scrollView = scrollView;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerView = footerView;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.statusText = statusText;
    }

    /**
     * Variant 0, with the ConstraintLayout rootLayout as the root. footerView holds a ViewPager2,
     * scrollView a NestedScrollView and secondaryInput a LinearLayout.
     */
    public MultiLayoutBinding2(ConstraintLayout rootLayout, RelativeLayout container,
            AppCompatButton primaryButton, ImageView iconView, ImageView contentView, CardView cardView,
            LinearLayout secondaryInput, NestedScrollView scrollView, TextView titleText, TextView subtitleText,
            TextView actionText, TextView detailText, ViewPager2 footerView, TextView hintText,
            AppCompatTextView statusText) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.container = container;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.contentView = contentView;
        this.cardView = cardView;
        this.secondaryInput = secondaryInput;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.footerView = footerView;
        this.hintText = hintText;
        this.statusText = statusText;
    }
}
