package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;

/**
 * View binding of matm_fragment_cash_withdrawal: the customer's mobile number and the amount of a
 * micro ATM cash withdrawal or balance enquiry.
 */
public final class MatmFragmentCashWithdrawalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextInputLayout mobileTextInputLayout;
    @NonNull
    public final TextInputEditText etMobileNumber;
    @NonNull
    public final TextView tvCustomerDetails;
    @NonNull
    public final TextInputLayout amountTextInputLayout;
    @NonNull
    public final TextInputEditText etAmount;
    @NonNull
    public final Button btnInitiate;

    private MatmFragmentCashWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextInputLayout mobileTextInputLayout, @NonNull TextInputEditText etMobileNumber,
            @NonNull TextView tvCustomerDetails, @NonNull TextInputLayout amountTextInputLayout,
            @NonNull TextInputEditText etAmount, @NonNull Button btnInitiate) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.mobileTextInputLayout = mobileTextInputLayout;
        this.etMobileNumber = etMobileNumber;
        this.tvCustomerDetails = tvCustomerDetails;
        this.amountTextInputLayout = amountTextInputLayout;
        this.etAmount = etAmount;
        this.btnInitiate = btnInitiate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatmFragmentCashWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.matm_fragment_cash_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatmFragmentCashWithdrawalBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        missingId:
        {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;
            id = R.id.mobile_text_input_layout;
            TextInputLayout mobileTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileTextInputLayout == null) break missingId;
            id = R.id.et_mobile_number;
            TextInputEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber == null) break missingId;
            id = R.id.tv_customer_details;
            TextView tvCustomerDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerDetails == null) break missingId;
            id = R.id.amount_text_input_layout;
            TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountTextInputLayout == null) break missingId;
            id = R.id.et_amount;
            TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) break missingId;
            id = R.id.btn_initiate;
            Button btnInitiate = ViewBindings.findChildViewById(rootView, id);
            if (btnInitiate == null) break missingId;
            return new MatmFragmentCashWithdrawalBinding((LinearLayout) rootView, btnClose, mobileTextInputLayout,
                    etMobileNumber, tvCustomerDetails, amountTextInputLayout, etAmount, btnInitiate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
