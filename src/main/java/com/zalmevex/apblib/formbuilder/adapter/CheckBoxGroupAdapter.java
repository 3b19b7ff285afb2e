/*
 * Binds a list of checkbox groups into RecyclerView rows, one row per group, where each group is a
 * list of fields told apart by order id. Order id 1 labels the checkbox, 2 is a value that may be
 * editable, and 3 and 4 fill the two columns of the collapsible detail section. The first field of
 * each group carries the group's checked state. CheckBoxCheckedListener and CheckBoxTextWatcher
 * write user changes back into these field objects and post refreshTask on the shared handler, and
 * setFieldEnabled switches the value field between its editable and read-only looks.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.pridelor.merchant.R;
import app.callback4.StatusCallback;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CheckBoxGroupAdapter extends RecyclerView.Adapter {
    public final String TAG = "CheckBoxGroupAdapter";
    public final String headerText = "";
    /**
     * Handler on the thread that builds the adapter. Both listeners post refreshTask here, and
     * CheckBoxTextWatcher cancels pending posts to debounce typing.
     */
    public final Handler handler = new Handler();
    public final StatusCallback listener;
    public FieldCheckBoxGroup.CheckBoxField selectedField;
    /**
     * The outer index is the adapter position. Each inner list is one group's fields and must have
     * a first element, because binding reads get(0) without a check.
     */
    public final List<List<FieldCheckBoxGroup.CheckBoxField>> groups;
    public final CheckBoxTotalTask refreshTask = new CheckBoxTotalTask(this);
    /**
     * Watcher currently attached to each row's EditText, kept so that a rebind can detach it
     * before attaching a watcher for the new group.
     */
    private final Map<EditText, TextWatcher> textWatchers = new HashMap<>();

    /**
     * Background captured from the first EditText passed to setFieldEnabled and reused for every
     * row that is re-enabled.
     */
    public Drawable focusBackground = null;  // Store original background
    public CheckBoxGroupAdapter(FieldCheckBoxGroup fieldCheckBoxGroup, StatusCallback checkboxListener) {
        new ArrayList<>();
        groups = fieldCheckBoxGroup.getCheckBoxGroupDataList();
        listener = checkboxListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for position 0 when headerText is non-empty, and 2 otherwise, which is
        // the only type onBindViewHolder fills in.
        if (position == 0 && !TextUtils.isEmpty(headerText)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_form_checkbox_group, parent, false);
        return new CheckBoxGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final CheckBoxGroupViewHolder groupHolder;
        List<FieldCheckBoxGroup.CheckBoxField> checkBoxFields;
        if (viewType == 2) {
            groupHolder = (CheckBoxGroupViewHolder) holder;
            checkBoxFields = groups.get(position);
            // A recycled row starts disabled and is re-enabled below only for an editable value
            // field in a checked group.
            setFieldEnabled(groupHolder.textField,false);
            // The previous group's watcher is detached before setText below. Otherwise the old
            // watcher would write this group's text into the other group's fields and post
            // refreshes.
            TextWatcher oldWatcher = textWatchers.remove(groupHolder.textField);
            if (oldWatcher != null) {
                groupHolder.textField.removeTextChangedListener(oldWatcher);
            }
            groupHolder.hiddenColumn2.setVisibility(View.GONE);
            // The checked listener is cleared first so that setChecked during binding does not
            // fire the listener left over from the previous group.
            groupHolder.checkBox.setOnCheckedChangeListener(null);

            // Groups whose form id contains "CheckboxEnabled" are always checked
            if (checkBoxFields.get(0).getFormId().contains("CheckboxEnabled")) {
                // The checkbox is locked on and the model is forced to checked, with a refresh
                // posted, and no checked listener is attached.
                groupHolder.checkBox.setChecked(true);
                groupHolder.checkBox.setClickable(false);
                checkBoxFields.get(0).setChecked(true);
                handler.post(refreshTask);
            }else{
                groupHolder.checkBox.setClickable(true);
                groupHolder.checkBox.setChecked(checkBoxFields.get(0).isChecked());
                groupHolder.checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, holder, checkBoxFields, groupHolder));
            }

            // Counts visible fields. The details toggle appears only with three or more, e.g. 2
            // visible fields hide it and 3 show it with an ArrowClickListener.
            int checkBoxListSize = 0;
            for (FieldCheckBoxGroup.CheckBoxField field : checkBoxFields) {
                if (field.isVisible()) {
                    checkBoxListSize = checkBoxListSize + 1;
                }
            }

            if (checkBoxListSize < 3) {
                groupHolder.viewDetails.setVisibility(View.GONE);
                groupHolder.viewDetails.setOnClickListener(null);
            }else {
                groupHolder.viewDetails.setVisibility(View.VISIBLE);
                groupHolder.viewDetails.setOnClickListener(new ArrowClickListener(groupHolder));
            }

            for(FieldCheckBoxGroup.CheckBoxField field : checkBoxFields) {

                switch (field.getOrderId()) {
                    case 1: // checkbox
                        groupHolder.dataLabel.setText(field.getValue());
                        break;
                    case 2: // datafield
                        // Set the value of textField2
                        if (!TextUtils.isEmpty(field.getRefFieldValue())) {
                            // All-digit values are normalized through BigInteger, e.g. "007"
                            // becomes "7". Anything else must parse as a double and is formatted
                            // to two decimals in US style, e.g. "12.5" becomes "12.50". Both
                            // branches store the result with setRefValue and then fill textField
                            // from getRefFieldValue.
                            if (field.getRefFieldValue().matches("^\\d{1,}$")) {
                                field.setRefValue(new BigInteger(field.getRefFieldValue()).toString());
                                groupHolder.textField.setText(field.getRefFieldValue());
                            } else {
                                field.setRefValue(String.format(Locale.US, "%.2f", Double.parseDouble(field.getRefFieldValue())));
                                groupHolder.textField.setText(field.getRefFieldValue());
                            }

                        } else {
                            // Set the value of textField2
                            groupHolder.textField.setText(field.getRefFieldValue());
                        }
                        if (field.isEditable()) {
                            if (!checkBoxFields.isEmpty()) {
                                // An editable value is enabled only while the group's first field
                                // is checked; otherwise it stays disabled from the start of bind.
                                if (checkBoxFields.get(0).isChecked()) {
                                    setFieldEnabled(groupHolder.textField, true);
                                }
                            }
                            if (!field.getValidation().isValidationAvailable()) {
                                // no length limit
                                groupHolder.textField.setFilters(new InputFilter[0]);
                            } else {
                                // A fixed length takes precedence over a maximum, with -1 meaning
                                // unset. If validation is available but both are unset, the
                                // current filters stay as they are.
                                if (field.getValidation().getFixedValue() != -1) {
                                    groupHolder.textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getValidation().getFixedValue())});
                                } else if (field.getValidation().getMax() != -1) {
                                    groupHolder.textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getValidation().getMax())});
                                }
                            }
                            // Stored in textWatchers so that the next bind of this holder can
                            // remove it.
                            TextWatcher watcher = new CheckBoxTextWatcher(this, checkBoxFields);
                            textWatchers.put(groupHolder.textField, watcher);
                            groupHolder.textField.addTextChangedListener(watcher);
                        }
                        // Numeric fields get a number keypad and all others get multi-line text
                        // without suggestions. This runs for non-editable fields too.
                        if (field.getInputType() == FormConstants.TYPE.NUMERIC) {
                            groupHolder.textField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            groupHolder.textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        }
                        break;

                    case 3: // dataFieldRef
                        // Order id 3 fills the first column of the hidden section with the field's
                        // label and value.
                        groupHolder.hiddenHeader1.setText(field.getLabel());
                        groupHolder.hiddenTextField1.setText(field.getValue());
                        break;

                    case 4: // dataFieldRef1
                        groupHolder.hiddenColumn2.setVisibility(View.VISIBLE);
                        groupHolder.hiddenHeader2.setText(field.getLabel());
                        groupHolder.hiddenTextField2.setText(field.getValue());
                        break;

                }
            }
        }
    }

    // Enables or disables editing of the text field
    public void setFieldEnabled(EditText view, boolean enabled) {
        // Remember the original background the first time this is called
        if (focusBackground == null) {
            // The background is saved before the disabled branch sets it to null. If the view has
            // no background, the capture is tried again on a later call.
            focusBackground = view.getBackground();  // Save original background
        }

        // Enabling restores focus, clicks, the saved background and the value color. Disabling
        // removes focus, clicks, long-clicks and the background, and switches to the label color.
        if (enabled) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setBackgroundDrawable(focusBackground);  // Restore background
            view.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value));
            view.setClickable(true);

        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label));
            view.setBackgroundDrawable(null);

            // Disable clickable state
            view.setClickable(false);

            // Disable long press
            view.setLongClickable(false);
        }
    }

}
