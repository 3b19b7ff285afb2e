package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;

/**
 * The views of fragment_employer_profile_details_second: the employer's details and the company form.
 */
public final class FragmentEmployerProfileDetailsSecondBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnfinalSubmit;

  public final CheckBox checkTerm;

  public final TextInputEditText etAddressLine1;

  public final TextInputEditText etAddressLine2;

  public final TextInputEditText etCompanyName;

  public final TextInputEditText etEmpoPin;

  public final TextInputEditText etNoOfEmpo;

  public final TextInputLayout inputAddressLine1;

  public final TextInputLayout inputAddressLine2;

  public final TextInputLayout inputCompanyName;

  public final TextInputLayout inputEmpoPin;

  public final TextInputLayout inputNoOfEmpo;

  public final RadioGroup radioEmpoGst;

  public final TextView tvEmpoApplicationDt;

  public final TextView tvempoemail;

  public final TextView tvempomobile;

  public final TextView tvemponame;

  private FragmentEmployerProfileDetailsSecondBinding(LinearLayout rootView, Button btnfinalSubmit, CheckBox checkTerm, TextInputEditText etAddressLine1, TextInputEditText etAddressLine2, TextInputEditText etCompanyName, TextInputEditText etEmpoPin, TextInputEditText etNoOfEmpo, TextInputLayout inputAddressLine1, TextInputLayout inputAddressLine2, TextInputLayout inputCompanyName, TextInputLayout inputEmpoPin, TextInputLayout inputNoOfEmpo, RadioGroup radioEmpoGst, TextView tvEmpoApplicationDt, TextView tvempoemail, TextView tvempomobile, TextView tvemponame) {
    this.rootView = rootView;
    this.btnfinalSubmit = btnfinalSubmit;
    this.checkTerm = checkTerm;
    this.etAddressLine1 = etAddressLine1;
    this.etAddressLine2 = etAddressLine2;
    this.etCompanyName = etCompanyName;
    this.etEmpoPin = etEmpoPin;
    this.etNoOfEmpo = etNoOfEmpo;
    this.inputAddressLine1 = inputAddressLine1;
    this.inputAddressLine2 = inputAddressLine2;
    this.inputCompanyName = inputCompanyName;
    this.inputEmpoPin = inputEmpoPin;
    this.inputNoOfEmpo = inputNoOfEmpo;
    this.radioEmpoGst = radioEmpoGst;
    this.tvEmpoApplicationDt = tvEmpoApplicationDt;
    this.tvempoemail = tvempoemail;
    this.tvempomobile = tvempomobile;
    this.tvemponame = tvemponame;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEmployerProfileDetailsSecondBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEmployerProfileDetailsSecondBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_employer_profile_details_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Every view is required; the first missing one is reported with its resource name.
  public static FragmentEmployerProfileDetailsSecondBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnfinal_submit;
      Button btnfinalSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnfinalSubmit == null) {
        break missingId;
      }

      id = R.id.check_term;
      CheckBox checkTerm = ViewBindings.findChildViewById(rootView, id);
      if (checkTerm == null) {
        break missingId;
      }

      id = R.id.et_address_line1;
      TextInputEditText etAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLine1 == null) {
        break missingId;
      }

      id = R.id.et_address_line2;
      TextInputEditText etAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLine2 == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      TextInputEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.et_empo_pin;
      TextInputEditText etEmpoPin = ViewBindings.findChildViewById(rootView, id);
      if (etEmpoPin == null) {
        break missingId;
      }

      id = R.id.et_no_of_empo;
      TextInputEditText etNoOfEmpo = ViewBindings.findChildViewById(rootView, id);
      if (etNoOfEmpo == null) {
        break missingId;
      }

      id = R.id.input_address_line1;
      TextInputLayout inputAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLine1 == null) {
        break missingId;
      }

      id = R.id.input_address_line2;
      TextInputLayout inputAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLine2 == null) {
        break missingId;
      }

      id = R.id.input_company_name;
      TextInputLayout inputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (inputCompanyName == null) {
        break missingId;
      }

      id = R.id.input_empo_pin;
      TextInputLayout inputEmpoPin = ViewBindings.findChildViewById(rootView, id);
      if (inputEmpoPin == null) {
        break missingId;
      }

      id = R.id.input_no_of_empo;
      TextInputLayout inputNoOfEmpo = ViewBindings.findChildViewById(rootView, id);
      if (inputNoOfEmpo == null) {
        break missingId;
      }

      id = R.id.radio_empo_gst;
      RadioGroup radioEmpoGst = ViewBindings.findChildViewById(rootView, id);
      if (radioEmpoGst == null) {
        break missingId;
      }

      id = R.id.tv_empo_application_dt;
      TextView tvEmpoApplicationDt = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpoApplicationDt == null) {
        break missingId;
      }

      id = R.id.tvempoemail;
      TextView tvempoemail = ViewBindings.findChildViewById(rootView, id);
      if (tvempoemail == null) {
        break missingId;
      }

      id = R.id.tvempomobile;
      TextView tvempomobile = ViewBindings.findChildViewById(rootView, id);
      if (tvempomobile == null) {
        break missingId;
      }

      id = R.id.tvemponame;
      TextView tvemponame = ViewBindings.findChildViewById(rootView, id);
      if (tvemponame == null) {
        break missingId;
      }

      return new FragmentEmployerProfileDetailsSecondBinding((LinearLayout) rootView, btnfinalSubmit, checkTerm, etAddressLine1, etAddressLine2, etCompanyName, etEmpoPin, etNoOfEmpo, inputAddressLine1, inputAddressLine2, inputCompanyName, inputEmpoPin, inputNoOfEmpo, radioEmpoGst, tvEmpoApplicationDt, tvempoemail, tvempomobile, tvemponame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
