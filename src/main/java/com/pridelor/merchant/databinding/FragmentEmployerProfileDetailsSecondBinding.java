package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garnerex.retailer.core.customview.RegularEditText;
import com.pridelor.merchant.R;

/**
 * Binds fragment_employer_profile_details_second.xml.
 */
public final class FragmentEmployerProfileDetailsSecondBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvEmpoApplicationDt;

    @NonNull
    public final TextView tvemponame;

    @NonNull
    public final TextView tvempomobile;

    @NonNull
    public final TextView tvempoemail;

    @NonNull
    public final TextInputLayout inputCompanyName;

    @NonNull
    public final RegularEditText etCompanyName;

    @NonNull
    public final TextInputLayout inputAddressLine1;

    @NonNull
    public final RegularEditText etAddressLine1;

    @NonNull
    public final TextInputLayout inputAddressLine2;

    @NonNull
    public final RegularEditText etAddressLine2;

    @NonNull
    public final TextInputLayout inputEmpoPin;

    @NonNull
    public final RegularEditText etEmpoPin;

    @NonNull
    public final TextInputLayout inputNoOfEmpo;

    @NonNull
    public final RegularEditText etNoOfEmpo;

    @NonNull
    public final RadioGroup radioEmpoGst;

    @NonNull
    public final LinearLayout previousEmployerLayout;

    @NonNull
    public final CheckBox checkTerm;

    @NonNull
    public final Button btnfinalSubmit;

    /** City and state of the company (input_city, et_city, input_state, et_state). */
    @NonNull
    public final TextInputLayout inputLayoutFourth;
    @NonNull
    public final RegularEditText labelFirst;
    @NonNull
    public final TextInputLayout containerSecond;
    @NonNull
    public final RegularEditText rowFirst;
    /** The GST number, in previous_employer_layout (shown when the GST answer is yes). */
    @NonNull
    public final RegularEditText rowSecond;

    /** The same views under the names that the form's listeners read. */
    @NonNull
    public final RegularEditText editThird;
    @NonNull
    public final RegularEditText editFirst;
    @NonNull
    public final RegularEditText editSecond;
    @NonNull
    public final RegularEditText labelSecond;
    @NonNull
    public final RegularEditText rowThird;
    @NonNull
    public final TextInputLayout inputLayoutThird;
    @NonNull
    public final TextInputLayout inputLayoutFirst;
    @NonNull
    public final TextInputLayout containerFirst;
    @NonNull
    public final TextInputLayout rowFifth;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final Button buttonFirst;

    public FragmentEmployerProfileDetailsSecondBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvEmpoApplicationDt,
            @NonNull TextView tvemponame,
            @NonNull TextView tvempomobile,
            @NonNull TextView tvempoemail,
            @NonNull TextInputLayout inputCompanyName,
            @NonNull RegularEditText etCompanyName,
            @NonNull TextInputLayout inputAddressLine1,
            @NonNull RegularEditText etAddressLine1,
            @NonNull TextInputLayout inputAddressLine2,
            @NonNull RegularEditText etAddressLine2,
            @NonNull TextInputLayout inputEmpoPin,
            @NonNull RegularEditText etEmpoPin,
            @NonNull TextInputLayout inputNoOfEmpo,
            @NonNull RegularEditText etNoOfEmpo,
            @NonNull RadioGroup radioEmpoGst,
            @NonNull LinearLayout previousEmployerLayout,
            @NonNull CheckBox checkTerm,
            @NonNull Button btnfinalSubmit,
            @NonNull TextInputLayout inputCity,
            @NonNull RegularEditText etCity,
            @NonNull TextInputLayout inputState,
            @NonNull RegularEditText etState,
            @NonNull RegularEditText etGst) {
        this.rootView = rootView;
        this.tvEmpoApplicationDt = tvEmpoApplicationDt;
        this.tvemponame = tvemponame;
        this.tvempomobile = tvempomobile;
        this.tvempoemail = tvempoemail;
        this.inputCompanyName = inputCompanyName;
        this.etCompanyName = etCompanyName;
        this.inputAddressLine1 = inputAddressLine1;
        this.etAddressLine1 = etAddressLine1;
        this.inputAddressLine2 = inputAddressLine2;
        this.etAddressLine2 = etAddressLine2;
        this.inputEmpoPin = inputEmpoPin;
        this.etEmpoPin = etEmpoPin;
        this.inputNoOfEmpo = inputNoOfEmpo;
        this.etNoOfEmpo = etNoOfEmpo;
        this.radioEmpoGst = radioEmpoGst;
        this.previousEmployerLayout = previousEmployerLayout;
        this.checkTerm = checkTerm;
        this.btnfinalSubmit = btnfinalSubmit;
        this.inputLayoutFourth = inputCity;
        this.labelFirst = etCity;
        this.containerSecond = inputState;
        this.rowFirst = etState;
        this.rowSecond = etGst;
        this.editThird = etCompanyName;
        this.editFirst = etAddressLine1;
        this.editSecond = etAddressLine2;
        this.labelSecond = etEmpoPin;
        this.rowThird = etNoOfEmpo;
        this.inputLayoutThird = inputCompanyName;
        this.inputLayoutFirst = inputAddressLine1;
        this.containerFirst = inputEmpoPin;
        this.rowFifth = inputNoOfEmpo;
        this.checkBox = checkTerm;
        this.buttonFirst = btnfinalSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmployerProfileDetailsSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_employer_profile_details_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragmentEmployerProfileDetailsSecondBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_empo_application_dt;
            TextView tvEmpoApplicationDt = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpoApplicationDt == null) {
                break missingId;
            }

            id = R.id.tvemponame;
            TextView tvemponame = ViewBindings.findChildViewById(rootView, id);
            if (tvemponame == null) {
                break missingId;
            }

            id = R.id.tvempomobile;
            TextView tvempomobile = ViewBindings.findChildViewById(rootView, id);
            if (tvempomobile == null) {
                break missingId;
            }

            id = R.id.tvempoemail;
            TextView tvempoemail = ViewBindings.findChildViewById(rootView, id);
            if (tvempoemail == null) {
                break missingId;
            }

            id = R.id.input_company_name;
            TextInputLayout inputCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (inputCompanyName == null) {
                break missingId;
            }

            id = R.id.et_company_name;
            RegularEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyName == null) {
                break missingId;
            }

            id = R.id.input_address_line1;
            TextInputLayout inputAddressLine1 = ViewBindings.findChildViewById(rootView, id);
            if (inputAddressLine1 == null) {
                break missingId;
            }

            id = R.id.et_address_line1;
            RegularEditText etAddressLine1 = ViewBindings.findChildViewById(rootView, id);
            if (etAddressLine1 == null) {
                break missingId;
            }

            id = R.id.input_address_line2;
            TextInputLayout inputAddressLine2 = ViewBindings.findChildViewById(rootView, id);
            if (inputAddressLine2 == null) {
                break missingId;
            }

            id = R.id.et_address_line2;
            RegularEditText etAddressLine2 = ViewBindings.findChildViewById(rootView, id);
            if (etAddressLine2 == null) {
                break missingId;
            }

            id = R.id.input_empo_pin;
            TextInputLayout inputEmpoPin = ViewBindings.findChildViewById(rootView, id);
            if (inputEmpoPin == null) {
                break missingId;
            }

            id = R.id.et_empo_pin;
            RegularEditText etEmpoPin = ViewBindings.findChildViewById(rootView, id);
            if (etEmpoPin == null) {
                break missingId;
            }

            id = R.id.input_no_of_empo;
            TextInputLayout inputNoOfEmpo = ViewBindings.findChildViewById(rootView, id);
            if (inputNoOfEmpo == null) {
                break missingId;
            }

            id = R.id.et_no_of_empo;
            RegularEditText etNoOfEmpo = ViewBindings.findChildViewById(rootView, id);
            if (etNoOfEmpo == null) {
                break missingId;
            }

            id = R.id.radio_empo_gst;
            RadioGroup radioEmpoGst = ViewBindings.findChildViewById(rootView, id);
            if (radioEmpoGst == null) {
                break missingId;
            }

            id = R.id.previous_employer_layout;
            LinearLayout previousEmployerLayout = ViewBindings.findChildViewById(rootView, id);
            if (previousEmployerLayout == null) {
                break missingId;
            }

            id = R.id.check_term;
            CheckBox checkTerm = ViewBindings.findChildViewById(rootView, id);
            if (checkTerm == null) {
                break missingId;
            }

            id = R.id.btnfinal_submit;
            Button btnfinalSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnfinalSubmit == null) {
                break missingId;
            }

            id = R.id.input_city;
            TextInputLayout inputCity = ViewBindings.findChildViewById(rootView, id);
            if (inputCity == null) {
                break missingId;
            }

            id = R.id.et_city;
            RegularEditText etCity = ViewBindings.findChildViewById(rootView, id);
            if (etCity == null) {
                break missingId;
            }

            id = R.id.input_state;
            TextInputLayout inputState = ViewBindings.findChildViewById(rootView, id);
            if (inputState == null) {
                break missingId;
            }

            id = R.id.et_state;
            RegularEditText etState = ViewBindings.findChildViewById(rootView, id);
            if (etState == null) {
                break missingId;
            }

            id = R.id.et_gst;
            RegularEditText etGst = ViewBindings.findChildViewById(rootView, id);
            if (etGst == null) {
                break missingId;
            }

            return new FragmentEmployerProfileDetailsSecondBinding((ConstraintLayout) rootView, tvEmpoApplicationDt, tvemponame, tvempomobile, tvempoemail, inputCompanyName, etCompanyName, inputAddressLine1, etAddressLine1, inputAddressLine2, etAddressLine2, inputEmpoPin, etEmpoPin, inputNoOfEmpo, etNoOfEmpo, radioEmpoGst, previousEmployerLayout, checkTerm, btnfinalSubmit, inputCity, etCity, inputState, etState, etGst);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
