package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;

/**
 * Binds fragment_upi_load.xml under the names UpiLoadFragment's listeners read: the mobile field
 * (hintText, secondaryInput), the amount field (titleText, contentView), the OTP field (footerText,
 * scrollView), the proceed button, the resend text and the OTP submit button.
 */
public final class FragmentUpiLoadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout hintText;

    @NonNull
    public final EditText secondaryInput;

    @NonNull
    public final TextInputLayout titleText;

    @NonNull
    public final EditText contentView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextInputLayout footerText;

    @NonNull
    public final EditText scrollView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final Button secondaryButton;

    public FragmentUpiLoadBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout hintText,
            @NonNull EditText secondaryInput, @NonNull TextInputLayout titleText,
            @NonNull EditText contentView, @NonNull Button primaryButton,
            @NonNull TextInputLayout footerText, @NonNull EditText scrollView,
            @NonNull TextView actionText, @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.secondaryInput = secondaryInput;
        this.titleText = titleText;
        this.contentView = contentView;
        this.primaryButton = primaryButton;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.actionText = actionText;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpiLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_upi_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpiLoadBinding bind(@NonNull View rootView) {
        int id = R.id.til_upi_mobile;
        TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
        if (mobileLayout != null) {
            id = R.id.et_upi_mobile;
            EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
            if (mobileInput != null) {
                id = R.id.til_upi_amount;
                TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
                if (amountLayout != null) {
                    id = R.id.et_upi_amount;
                    EditText amountInput = ViewBindings.findChildViewById(rootView, id);
                    if (amountInput != null) {
                        id = R.id.btn_upi_proceed;
                        Button proceedButton = ViewBindings.findChildViewById(rootView, id);
                        if (proceedButton != null) {
                            id = R.id.til_upi_otp;
                            TextInputLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
                            if (otpLayout != null) {
                                id = R.id.et_upi_otp;
                                EditText otpInput = ViewBindings.findChildViewById(rootView, id);
                                if (otpInput != null) {
                                    id = R.id.tv_upi_resend_otp;
                                    TextView resendText = ViewBindings.findChildViewById(rootView, id);
                                    if (resendText != null) {
                                        id = R.id.btn_upi_submit;
                                        Button submitButton = ViewBindings.findChildViewById(rootView, id);
                                        if (submitButton != null) {
                                            return new FragmentUpiLoadBinding((LinearLayout) rootView, mobileLayout,
                                                    mobileInput, amountLayout, amountInput, proceedButton,
                                                    otpLayout, otpInput, resendText, submitButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
