/*
 * Binds a text form field to an EditText inside a TextInputLayout. bind2 first detaches this
 * holder as the text watcher and resets password-related settings. It then sets the input type,
 * length limit, focusability, text, hint and error from the field. The watcher is reattached last,
 * so the setText calls during binding do not write back into the field. After that, each edit
 * stores the trimmed text in the field and clears its error.
 */
package app.form;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zalmevex.apblib.formbuilder.dto.FieldText;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputViewHolder extends BaseFormViewHolder {
  public final TextInputLayout inputLayout;
  public final EditText editText;
  public FieldText field;

  public TextInputViewHolder(View view) {
    super(view);
    this.inputLayout = view.findViewById(R.id.item_form_input_text_textInputLayout);
    this.editText = view.findViewById(R.id.item_form_input_text_editText);
  }


  /**
   * Left empty so this row does not post the adapter update that the base class does on each edit.
   */
  public final void afterTextChanged(Editable s) {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void bind2(Object item) {
    FieldText formItem = (FieldText) item;
    this.field = formItem;
    EditText input = this.editText;
    // Removing the watcher must come before the setText calls below, or binding would overwrite
    // the field's value and clear its error.
    input.removeTextChangedListener(this);
    // These defaults undo any password settings that a recycled holder kept from an earlier
    // binding.
    input.setCursorVisible(true);
    input.setCustomSelectionActionModeCallback(null);
    input.setLongClickable(true);
    switch (formItem.getInputType()) {
      case NUMERIC:
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTransformationMethod(null);
        break;
      // Both password types hide the cursor, disable long-press and install a callback that
      // empties the selection menu; they differ only in their input-type flags and callback mode.
      case PASSWORD:
        input.setInputType(524417);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setCursorVisible(false);
        input.setCustomSelectionActionModeCallback(new PasswordActionModeCallback(this, 0));
        input.setLongClickable(false);
        break;
      case PASSWORD_NUMERIC:
        input.setInputType(18);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setCursorVisible(false);
        input.setCustomSelectionActionModeCallback(new PasswordActionModeCallback(this, 1));
        input.setLongClickable(false);
        break;
      default:
        input.setInputType(524289);
        input.setTransformationMethod(null);
        break;
    }

    FieldText current = this.field;
    // A fixed length takes priority over max, and -1 means "not set". If validation exists but
    // both are -1, no length limit is set.
    if (current.getValidation().isValidationAvailable()) {
      // A fixed length wins over max, so fixed 10 with max 20 gives a limit of 10.
      if (current.getValidation().getFixedValue() != -1) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(current.getValidation().getFixedValue())});
      } else if (current.getValidation().getMax() != -1) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(current.getValidation().getMax())});
      } else {
        // An empty array replaces any length filter left from an earlier binding.
        input.setFilters(new InputFilter[]{});
      }
    } else {
      input.setFilters(new InputFilter[]{});
    }

    if (formItem.isEditable()) {
      this.inputLayout.setFocusable(true);
      this.inputLayout.setFocusableInTouchMode(true);
      input.setFocusable(true);
      input.setFocusableInTouchMode(true);
      input.setText((CharSequence) (current.getRefFieldValue()));
    } else {
      this.inputLayout.setFocusable(false);
      this.inputLayout.setFocusableInTouchMode(false);
      input.setFocusable(false);
      input.setFocusableInTouchMode(false);
      // A read-only field shows the text from AppUtil.getMaskedValue instead of the raw ref value.
      input.setText((CharSequence) (AppUtil.getMaskedValue(this.field)));
    }

    this.inputLayout.setHintAnimationEnabled(false);
    this.inputLayout.setHint((CharSequence) (formItem.getLabel()));
    // TextUtils.isEmpty treats null as empty, so a null or "" message hides the error.
    if (!TextUtils.isEmpty((CharSequence) this.field.getErrorMsg())) {
      this.inputLayout.setErrorEnabled(true);
      this.inputLayout.setError((CharSequence) this.field.getErrorMsg());
    } else {
      this.inputLayout.setError(null);
      this.inputLayout.setErrorEnabled(false);
    }

    // The watcher is reattached only now, so only user edits reach onTextChanged.
    input.addTextChangedListener(this);
  }

  /**
   * Every change overwrites the ref value with the trimmed text and clears the stored error
   * message, so a later rebind shows no error either.
   */
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    this.field.setRefValue(text.toString().trim());
    this.inputLayout.setError((CharSequence) ((String) null));
    this.inputLayout.setErrorEnabled(false);
    this.field.setErrorMsg("");
  }
}
