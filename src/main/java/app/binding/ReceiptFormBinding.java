/*
 * Binds the views of two different form layouts into one object, with the chosen constructor
 * fixing variant at 0 or 1. Most fields are typed as View, ViewGroup or TextView so that each name
 * can hold a different widget per variant; for example, cardFirst is a CheckBox in variant 0 and a
 * CardView in variant 1. Both variants are rooted at a ConstraintLayout, so getRoot needs no
 * switch. Callers must read variant before casting a field to a concrete widget type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalmevex.apblib.view.SpinnerView;
import com.garnerex.retailer.core.customview.RegularEditText;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ReceiptFormBinding
        implements ViewBinding {

    // Identifies which of the two layouts this binding was created for.
    public final int variant;
    public final ConstraintLayout rootLayout;
    /**
     * A CheckBox in both variants, one of the few fields whose widget type does not change.
     */
    public final CheckBox checkBox;
    public final View cardFirst;
    public final View cardSecond;
    /**
     * A SecureInputView in variant 0 and an AppCompatSpinner in variant 1. spinnerSecond follows
     * the same split, while spinnerThird is an ImageView in variant 0 and an AppCompatSpinner in
     * variant 1.
     */
    public final View spinnerFirst;
    public final View spinnerSecond;
    /**
     * All four input layouts are TextInputLayout in both variants and are assigned in the same
     * order by both constructors.
     */
    public final TextInputLayout inputLayoutFirst;
    public final TextInputLayout inputLayoutSecond;
    public final TextInputLayout inputLayoutThird;
    public final TextInputLayout inputLayoutFourth;
    public final View spinnerThird;
    /**
     * editFirst and editSecond are ImageViews in variant 0 and RegularEditTexts in variant 1;
     * editThird is a LinearLayout in variant 0 and a RegularEditText in variant 1.
     */
    public final View editFirst;
    public final View editSecond;
    public final View editThird;
    /**
     * A ConstraintLayout in variant 0 and an AppCompatButton in variant 1, so only View-level
     * calls such as click listeners work on it without checking variant.
     */
    public final View buttonFirst;
    /**
     * RadioButton (variant 0) and RegularEditText (variant 1) are both assigned here, so each must
     * be a TextView subtype; labelSecond matches.
     */
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final RadioGroup radioGroup;
    /**
     * rowFirst to rowThird are RelativeLayouts in variant 0 and RegularEditTexts in variant 1.
     */
    public final View rowFirst;
    /**
     * This field is not final, and only the variant 0 constructor assigns it, so it stays null in
     * variant 1; the same holds for textThird.
     */
    public TextView textFirst;
    public final View rowSecond;
    /**
     * A TextView in variant 0 and a MaterialRadioButton in variant 1.
     */
    public final TextView textSecond;
    public final View rowThird;
    public TextView textThird;
    /**
     * A SpinnerView in variant 0 and a TextInputLayout in variant 1, both stored as ViewGroup;
     * containerSecond matches this split.
     */
    public final ViewGroup containerFirst;
    public final ViewGroup containerSecond;
    public final View rowFourth;
    public final View rowFifth;
    /**
     * A TextView in variant 0 but a LinearLayoutCompat in variant 1.
     */
    public final View compatLayout;
    /**
     * textFourth to textSeventh are TextViews in variant 0 and RegulerTextViews in variant 1.
     */
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final TextView textSeventh;
    /**
     * Variant 0. It assigns all 33 view fields from 33 arguments, whose order does not follow the
     * field order, so arguments must be matched by name.
     */
    public ReceiptFormBinding(
            ConstraintLayout rootLayout,
            CheckBox checkBox,
            CheckBox cardFirst,
            SecureInputView cardSecond,
            SecureInputView spinnerFirst,
            SecureInputView spinnerSecond,
            TextInputLayout inputLayoutFirst,
            TextInputLayout inputLayoutSecond,
            TextInputLayout inputLayoutThird,
            TextInputLayout inputLayoutFourth,
            ImageView spinnerThird,
            ImageView editFirst,
            ImageView editSecond,
            LinearLayout editThird,
            ConstraintLayout buttonFirst,
            RadioButton labelFirst,
            RadioButton labelSecond,
            RadioGroup radioGroup,
            RelativeLayout rowFirst,
            RelativeLayout rowSecond,
            RelativeLayout rowThird,
            SpinnerView containerFirst,
            SpinnerView containerSecond,
            TextView rowFourth,
            TextView rowFifth,
            TextView textFirst,
            TextView compatLayout,
            TextView textSecond,
            TextView textThird,
            TextView textFourth,
            TextView textFifth,
            TextView textSixth,
            TextView textSeventh) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.inputLayoutFirst = inputLayoutFirst;
        this.inputLayoutSecond = inputLayoutSecond;
        this.inputLayoutThird = inputLayoutThird;
        this.inputLayoutFourth = inputLayoutFourth;
        this.spinnerThird = spinnerThird;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.buttonFirst = buttonFirst;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.radioGroup = radioGroup;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.textFirst = textFirst;
        this.compatLayout = compatLayout;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
    }

    /**
     * Variant 1. It takes 31 views and leaves textFirst and textThird unset. Because several
     * RegularEditText and TextInputLayout parameters sit in a row, a swapped argument still
     * compiles, so the exact order must be kept.
     */
    public ReceiptFormBinding(
            ConstraintLayout rootLayout,
            AppCompatButton buttonFirst,
            CardView cardFirst,
            CardView cardSecond,
            CheckBox checkBox,
            AppCompatSpinner spinnerFirst,
            AppCompatSpinner spinnerSecond,
            AppCompatSpinner spinnerThird,
            RegularEditText editFirst,
            RegularEditText editSecond,
            RegularEditText editThird,
            RegularEditText labelFirst,
            RegularEditText labelSecond,
            RegularEditText rowFirst,
            RegularEditText rowSecond,
            RegularEditText rowThird,
            TextInputLayout inputLayoutFirst,
            TextInputLayout inputLayoutSecond,
            TextInputLayout inputLayoutThird,
            TextInputLayout inputLayoutFourth,
            TextInputLayout containerFirst,
            TextInputLayout containerSecond,
            TextInputLayout rowFourth,
            TextInputLayout rowFifth,
            LinearLayoutCompat compatLayout,
            RadioGroup radioGroup,
            MaterialRadioButton textSecond,
            RegulerTextView textFourth,
            RegulerTextView textFifth,
            RegulerTextView textSixth,
            RegulerTextView textSeventh) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.checkBox = checkBox;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.inputLayoutFirst = inputLayoutFirst;
        this.inputLayoutSecond = inputLayoutSecond;
        this.inputLayoutThird = inputLayoutThird;
        this.inputLayoutFourth = inputLayoutFourth;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.compatLayout = compatLayout;
        this.radioGroup = radioGroup;
        this.textSecond = textSecond;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
    }

    @Override
    public View getRoot() {
        // Both constructors take a ConstraintLayout root, so this returns it directly for either
        // variant.
        return this.rootLayout;
    }
}
