/*
 * Keeps a searchable SSAN text field in sync with its FieldSearchableText model: bind2 pushes the
 * model into the AutoCompleteTextView and TextInputLayout, and onTextChanged writes each edit
 * back. The holder is its own text watcher, and bind2 detaches it while setting text and filters
 * so that binding is not treated as typing, then reattaches it. Typed text is matched against the
 * SSAN labels to derive the referenced id, and any edit clears the shown and stored errors.
 */
package app.form;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText;
import com.zalmevex.apblib.formbuilder.dto.SSANData;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.form.state.FormManager;
import app.listeners.ClickListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ViewHolder for a searchable SSAN form field. It shows an AutoCompleteTextView
 * with a dropdown of the SSAN labels.
 */
public final class SsanFieldHolder extends BaseFormViewHolder {
  public final AutoCompleteTextView autoCompleteInput;
  public final TextInputLayout inputLayout;
  public FieldSearchableText fieldData;
  public FormManager ssanLookup;

  public SsanFieldHolder(View itemView) {
    super(itemView);
    autoCompleteInput = itemView.findViewById(R.id.item_form_input_ssan);
    inputLayout = itemView.findViewById(R.id.item_form_input_ssan_textInputLayout);
    // fieldData stays null until bind2 runs, so bind2 must come before any text change reaches
    // onTextChanged.
    autoCompleteInput.addTextChangedListener(this);
    autoCompleteInput.clearFocus();
    inputLayout.clearFocus();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String str = s.toString().trim();
    // The trimmed text becomes the reference value even when it matches no label.
    fieldData.setRefValue(str);
    // Match the typed label to its SSAN id
    String refId = "";
    // The first label equal to the text, ignoring case, wins and its id is stored. For example,
    // typing " savings " against a label "Savings" picks that entry's id. With no match the id is
    // reset to the empty string.
    for (SSANData.SSANValues ssanValues : fieldData.getSSANDataList()) {
      if (ssanValues.getLabel().equalsIgnoreCase(str)) {
        refId = ssanValues.getId();
        break;
      }
    }
    fieldData.setRefFieldId(refId);
    inputLayout.setError(null);
    inputLayout.setErrorEnabled(false);
    if (!fieldData.getServerErrorMessage().trim().isEmpty()) {
      fieldData.setServerErrorMessage("");
      autoCompleteInput.setError(null);
    }
    // Any edit drops an earlier dropdown selection and the stored error, so neither outlives the
    // text it belonged to.
    fieldData.setSSANDataSelect(null);
    fieldData.setErrorMsg("");
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Binds the value to view
   *
   * @param data the FieldSearchableText to show
   */
  @Override
  public void bind2(Object data) {
    FieldSearchableText fieldData = (FieldSearchableText) data;
    this.fieldData = fieldData;
    AutoCompleteTextView editText = autoCompleteInput;
    // Without detaching, the setText calls below would run onTextChanged and overwrite the model's
    // reference value and id and clear its errors during binding.
    editText.removeTextChangedListener(this);
    switch (fieldData.getInputType()) {
      case SEARCHABLE_NUMERIC:
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        break;
      default:
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        break;
    }
    editText.setTag(this.fieldData);
    if (fieldData.getValidation() != null) {
      // A fixed length (anything but -1) takes precedence over max, so fixed 10 with max 20 caps
      // input at 10 characters. The empty filter arrays clear a cap left from an earlier binding
      // of this reused holder.
      if (fieldData.getValidation().getFixedValue() != -1) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldData.getValidation().getFixedValue())});
      } else if (fieldData.getValidation().getMax() != -1) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldData.getValidation().getMax())});
      } else {
        editText.setFilters(new InputFilter[0]);
      }
    } else {
      editText.setFilters(new InputFilter[0]);
    }
    if (fieldData.isEditable()) {
      inputLayout.setFocusable(true);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      // Editable fields show the reference value, or empty when it is null or empty. Read-only
      // ones show the plain value and cannot take focus.
      editText.setText(fieldData.getRefFieldValue() == null || fieldData.getRefFieldValue().isEmpty() ? "" : this.fieldData.getRefFieldValue());
    } else {
      inputLayout.setFocusable(false);
      editText.setFocusable(false);
      editText.setFocusableInTouchMode(false);
      editText.setText(this.fieldData.getValue());
    }
    inputLayout.setHintAnimationEnabled(false);
    inputLayout.setHint(fieldData.getLabel());
    if (!TextUtils.isEmpty(this.fieldData.getErrorMsg())) {
      inputLayout.setErrorEnabled(true);
      inputLayout.setError(this.fieldData.getErrorMsg());
    } else {
      inputLayout.setError(null);
      inputLayout.setErrorEnabled(false);
    }
    // Only dynamic, editable fields get the dropdown. Its labels keep the model's list order, so
    // an adapter position equals the index in the SSAN list.
    if (this.fieldData.isDynamic() && this.fieldData.isEditable()) {
      ArrayList<SSANData.SSANValues> phoneNumbers = fieldData.getSSANDataList();
      ArrayList<String> simpleList = new ArrayList<>();
      android.view.View.OnClickListener onClickListener = new ClickListener(this, 4);
      for (SSANData.SSANValues dto : phoneNumbers) {
        simpleList.add(dto.getLabel());
      }
      ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ApblApplication.appContext, R.layout.spinner_item, simpleList);
      editText.setAdapter(arrayAdapter);
      editText.setOnItemClickListener(new SearchableItemClickListener(this, this.fieldData));
      editText.setOnClickListener(onClickListener);
      inputLayout.setOnClickListener(onClickListener);

    } else {
      // Clearing the click listeners keeps a reused holder from carrying them over from a dynamic
      // field.
      editText.setOnClickListener(null);
      inputLayout.setOnClickListener(null);
    }
    editText.addTextChangedListener(this);
  }

}
