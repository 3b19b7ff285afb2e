/*
 * Presents one set of fields for two layout variants of a long form with secure inputs, labels and
 * TextInputLayout wrappers. The first constructor builds variant 1, where contentHolder is a
 * nested ScrollFormBinding and dividerView is a TextView. The second builds variant 0, where
 * contentHolder is a RelativeLayout, dividerView is a TextInputLayout and footerText stays null.
 * Both variants use rootLayout as the root. Fields that hold different types per variant are
 * declared with a common supertype, so callers must check mode before casting them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding class for a form screen with many secure input fields, built from
 * one of two layout variants.
 */
public final class SecureFormBinding implements ViewBinding {

    /**
     * Variant 1 constructor: sets mode 1 and receives a ScrollFormBinding as contentHolder, so the
     * nested form's own views are reached through that binding rather than through fields here. It
     * is the only path that assigns footerText. Its argument order differs from the variant 0
     * constructor, so calls are not interchangeable.
     */
    public SecureFormBinding(@NonNull RelativeLayout rootLayout, @NonNull ScrollFormBinding contentHolder, @NonNull TextInputLayout nameLayout, @NonNull TextView titleText, @NonNull SecureInputView passwordInput, @NonNull SecureInputView confirmPasswordInput, @NonNull SecureInputView pinInput, @NonNull SecureInputView otpInput, @NonNull SecureInputView mobileInput, @NonNull SecureInputView aadhaarInput, @NonNull SecureInputView panInput, @NonNull SecureInputView accountInput, @NonNull SecureInputView codeInput, @NonNull TextInputLayout emailLayout, @NonNull ImageButton showPasswordButton, @NonNull ImageButton showConfirmButton, @NonNull ImageButton scanButton, @NonNull ImageView helpIcon, @NonNull TextView subtitleText, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextInputLayout remarksLayout, @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout stateLayout, @NonNull TextView firstInfoLabel, @NonNull TextView secondInfoLabel, @NonNull TextView thirdInfoLabel, @NonNull TextView fourthInfoLabel, @NonNull TextView fifthInfoLabel, @NonNull TextView sixthInfoLabel, @NonNull TextView seventhInfoLabel, @NonNull TextView eighthInfoLabel, @NonNull TextView ninthInfoLabel, @NonNull TextView tenthInfoLabel, @NonNull TextView eleventhInfoLabel, @NonNull TextView twelfthInfoLabel, @NonNull TextView thirteenthInfoLabel, @NonNull TextView fourteenthInfoLabel, @NonNull TextView fifteenthInfoLabel, @NonNull TextView sixteenthInfoLabel, @NonNull TextView seventeenthInfoLabel, @NonNull TextView dividerView, @NonNull TextView footerText) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.contentHolder = contentHolder;
        this.nameLayout = nameLayout;
        this.titleText = titleText;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.pinInput = pinInput;
        this.otpInput = otpInput;
        this.mobileInput = mobileInput;
        this.aadhaarInput = aadhaarInput;
        this.panInput = panInput;
        this.accountInput = accountInput;
        this.codeInput = codeInput;
        this.emailLayout = emailLayout;
        this.showPasswordButton = showPasswordButton;
        this.showConfirmButton = showConfirmButton;
        this.scanButton = scanButton;
        this.helpIcon = helpIcon;
        this.subtitleText = subtitleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.remarksLayout = remarksLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.firstInfoLabel = firstInfoLabel;
        this.secondInfoLabel = secondInfoLabel;
        this.thirdInfoLabel = thirdInfoLabel;
        this.fourthInfoLabel = fourthInfoLabel;
        this.fifthInfoLabel = fifthInfoLabel;
        this.sixthInfoLabel = sixthInfoLabel;
        this.seventhInfoLabel = seventhInfoLabel;
        this.eighthInfoLabel = eighthInfoLabel;
        this.ninthInfoLabel = ninthInfoLabel;
        this.tenthInfoLabel = tenthInfoLabel;
        this.eleventhInfoLabel = eleventhInfoLabel;
        this.twelfthInfoLabel = twelfthInfoLabel;
        this.thirteenthInfoLabel = thirteenthInfoLabel;
        this.fourteenthInfoLabel = fourteenthInfoLabel;
        this.fifteenthInfoLabel = fifteenthInfoLabel;
        this.sixteenthInfoLabel = sixteenthInfoLabel;
        this.seventeenthInfoLabel = seventeenthInfoLabel;
        this.dividerView = dividerView;
        this.footerText = footerText;
    }

    /**
     * Both branches of the conditional yield rootLayout, so the root is the same RelativeLayout in
     * either variant and mode does not change the result.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return mode != 1 ? rootLayout : rootLayout;
    }

    /**
     * Declared with the concrete RelativeLayout type because both constructors take one, so
     * callers can use it without a cast.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /** Either the content layout or the nested form binding, depending on the variant. */
    @NonNull
    public final Object contentHolder;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The nine SecureInputView fields from passwordInput to codeInput share one type. A swapped
     * constructor argument among them compiles without error and simply binds the wrong view to a
     * field.
     */
    @NonNull
    public final SecureInputView passwordInput;

    @NonNull
    public final SecureInputView confirmPasswordInput;

    @NonNull
    public final SecureInputView pinInput;

    @NonNull
    public final SecureInputView otpInput;

    @NonNull
    public final SecureInputView mobileInput;

    @NonNull
    public final SecureInputView aadhaarInput;

    @NonNull
    public final SecureInputView panInput;

    @NonNull
    public final SecureInputView accountInput;

    /**
     * In variant 0, codeInput is passed after subtitleText rather than alongside the other secure
     * inputs, so its argument position differs between the constructors.
     */
    @NonNull
    public final SecureInputView codeInput;

    /**
     * A TextInputLayout wrapper in both variants, unlike the secure input fields. It is the
     * fourteenth argument in variant 1 and the third in variant 0.
     */
    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * showPasswordButton and showConfirmButton are ImageButtons stored next to the password
     * fields; this class only keeps them and attaches no listeners.
     */
    @NonNull
    public final ImageButton showPasswordButton;

    @NonNull
    public final ImageButton showConfirmButton;

    @NonNull
    public final ImageButton scanButton;

    @NonNull
    public final ImageView helpIcon;

    @NonNull
    public final TextView subtitleText;

    /**
     * The six labels from firstLabel to sixthLabel arrive as consecutive arguments in the same
     * relative order in both constructors.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextInputLayout remarksLayout;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final TextInputLayout stateLayout;

    /**
     * The seventeen info labels are assigned from parameters of the same names in both
     * constructors, in the same order, as the last run of arguments in variant 0.
     */
    @NonNull
    public final TextView firstInfoLabel;

    @NonNull
    public final TextView secondInfoLabel;

    @NonNull
    public final TextView thirdInfoLabel;

    @NonNull
    public final TextView fourthInfoLabel;

    @NonNull
    public final TextView fifthInfoLabel;

    @NonNull
    public final TextView sixthInfoLabel;

    @NonNull
    public final TextView seventhInfoLabel;

    @NonNull
    public final TextView eighthInfoLabel;

    @NonNull
    public final TextView ninthInfoLabel;

    @NonNull
    public final TextView tenthInfoLabel;

    @NonNull
    public final TextView eleventhInfoLabel;

    @NonNull
    public final TextView twelfthInfoLabel;

    @NonNull
    public final TextView thirteenthInfoLabel;

    @NonNull
    public final TextView fourteenthInfoLabel;

    @NonNull
    public final TextView fifteenthInfoLabel;

    @NonNull
    public final TextView sixteenthInfoLabel;

    @NonNull
    public final TextView seventeenthInfoLabel;

    /**
     * Typed as View because variant 1 passes a TextView and variant 0 a TextInputLayout under this
     * name; cast only after checking mode.
     */
    @NonNull
    public final View dividerView;

    /**
     * Nullable and non-final because the variant 1 constructor sets it, while the variant 0
     * constructor has no parameter for it and leaves it null.
     */
    @Nullable
    public TextView footerText;

    /**
     * 1 for the constructor taking a ScrollFormBinding and 0 for the one taking a RelativeLayout
     * content holder; set once, then read by getRoot.
     */
    public final int mode;

    /**
     * Variant 0 constructor: sets mode 0 and stores a RelativeLayout as contentHolder. Code that
     * casts contentHolder to ScrollFormBinding must first confirm mode is 1.
     */
    public SecureFormBinding(@NonNull RelativeLayout rootLayout, @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout, @NonNull SecureInputView passwordInput, @NonNull SecureInputView confirmPasswordInput, @NonNull SecureInputView pinInput, @NonNull SecureInputView otpInput, @NonNull SecureInputView mobileInput, @NonNull SecureInputView aadhaarInput, @NonNull SecureInputView panInput, @NonNull SecureInputView accountInput, @NonNull TextInputLayout remarksLayout, @NonNull ImageButton showPasswordButton, @NonNull ImageButton showConfirmButton, @NonNull ImageButton scanButton, @NonNull ImageView helpIcon, @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout stateLayout, @NonNull TextInputLayout dividerView, @NonNull RelativeLayout contentHolder, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull SecureInputView codeInput, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView firstInfoLabel, @NonNull TextView secondInfoLabel, @NonNull TextView thirdInfoLabel, @NonNull TextView fourthInfoLabel, @NonNull TextView fifthInfoLabel, @NonNull TextView sixthInfoLabel, @NonNull TextView seventhInfoLabel, @NonNull TextView eighthInfoLabel, @NonNull TextView ninthInfoLabel, @NonNull TextView tenthInfoLabel, @NonNull TextView eleventhInfoLabel, @NonNull TextView twelfthInfoLabel, @NonNull TextView thirteenthInfoLabel, @NonNull TextView fourteenthInfoLabel, @NonNull TextView fifteenthInfoLabel, @NonNull TextView sixteenthInfoLabel, @NonNull TextView seventeenthInfoLabel) {
        this.mode = 0;
        this.rootLayout = rootLayout;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.pinInput = pinInput;
        this.otpInput = otpInput;
        this.mobileInput = mobileInput;
        this.aadhaarInput = aadhaarInput;
        this.panInput = panInput;
        this.accountInput = accountInput;
        this.remarksLayout = remarksLayout;
        this.showPasswordButton = showPasswordButton;
        this.showConfirmButton = showConfirmButton;
        this.scanButton = scanButton;
        this.helpIcon = helpIcon;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.dividerView = dividerView;
        this.contentHolder = contentHolder;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.codeInput = codeInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.firstInfoLabel = firstInfoLabel;
        this.secondInfoLabel = secondInfoLabel;
        this.thirdInfoLabel = thirdInfoLabel;
        this.fourthInfoLabel = fourthInfoLabel;
        this.fifthInfoLabel = fifthInfoLabel;
        this.sixthInfoLabel = sixthInfoLabel;
        this.seventhInfoLabel = seventhInfoLabel;
        this.eighthInfoLabel = eighthInfoLabel;
        this.ninthInfoLabel = ninthInfoLabel;
        this.tenthInfoLabel = tenthInfoLabel;
        this.eleventhInfoLabel = eleventhInfoLabel;
        this.twelfthInfoLabel = twelfthInfoLabel;
        this.thirteenthInfoLabel = thirteenthInfoLabel;
        this.fourteenthInfoLabel = fourteenthInfoLabel;
        this.fifteenthInfoLabel = fifteenthInfoLabel;
        this.sixteenthInfoLabel = sixteenthInfoLabel;
        this.seventeenthInfoLabel = seventeenthInfoLabel;
    }
}
