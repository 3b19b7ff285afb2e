package binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of fragment_customer_details, which CustomerDetailsFragment builds from the views it
 * looks up: the next and verify buttons, the customer's Aadhaar, card and name values, and the
 * mobile number entry.
 */
public final class CustomerDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Button btnVerify;
    @NonNull
    public final TondoCorpTextView custAadharValue;
    @NonNull
    public final TondoCorpTextView custCardValue;
    @NonNull
    public final TondoCorpTextView custNameValue;
    @NonNull
    public final ConstraintLayout customerDetailsLayout;
    @NonNull
    public final ConstraintLayout customerMobileLayout;
    @NonNull
    public final SecureInputView etMobileNumber;
    @NonNull
    public final TextInputLayout mobileTextInputLayout;

    public CustomerDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
            @NonNull Button btnVerify, @NonNull TondoCorpTextView custAadharValue,
            @NonNull TondoCorpTextView custCardValue, @NonNull TondoCorpTextView custNameValue,
            @NonNull ConstraintLayout customerDetailsLayout, @NonNull ConstraintLayout customerMobileLayout,
            @NonNull SecureInputView etMobileNumber, @NonNull TextInputLayout mobileTextInputLayout) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnVerify = btnVerify;
        this.custAadharValue = custAadharValue;
        this.custCardValue = custCardValue;
        this.custNameValue = custNameValue;
        this.customerDetailsLayout = customerDetailsLayout;
        this.customerMobileLayout = customerMobileLayout;
        this.etMobileNumber = etMobileNumber;
        this.mobileTextInputLayout = mobileTextInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
