/*
 * Runs when a row's fetch control is clicked. It copies the typed text into the group, checks it
 * against the group's validation rules and rejects the click if two rows carry the same search
 * text. Only then does it show a progress dialog and send a CmsApiRequest, whose reply
 * FetchResponseCallback handles. Each rejection shows one snackbar and returns without a request.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;
import com.zalmevex.apblib.formbuilder.dto.FieldValidation;
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import cms.requests.CmsApiRequest;

public final class ValidateAndFetchClickListener implements View.OnClickListener {
    public final IterativeFetchAdapter owner;
    public final FieldViewHolder holder;
    public final FieldIterativeFetchGroup.IterativeFetchField field;

    public ValidateAndFetchClickListener(FieldViewHolder holder, IterativeFetchAdapter owner,
                                  FieldIterativeFetchGroup.IterativeFetchField field) {
        this.owner = owner;
        this.holder = holder;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // The group value is set from the input before validation, so it changes even when the
        // checks below reject it.
        owner.fieldGroup.setRefValue(holder.enterData.getText().toString());
        // Validate the entered value
        FieldIterativeFetchGroup group = owner.fieldGroup;
        FieldValidation validation = group.getValidation();
        boolean valid;
        // Without validation rules, any input, even empty, goes straight to the duplicate check.
        if(validation.isValidationAvailable()) {
            // Checks run in a fixed order and stop at the first failure: empty, fixed length,
            // minimum, maximum, then pattern, where -1 disables a length limit. With a fixed value
            // of 10, an 8-character entry fails the fixed check even if min and max would accept
            // it.
            int length = group.getRefFieldValue().length();
            if(length == 0) {
                AppUtil.showSnackbar(v, v.getContext().getString(R.string.message_empty_data)
                        + FormBuilderUtils.toTitleCase(group.getLabel()));
                valid = false;
            } else if(validation.getFixedValue() != -1 && length != validation.getFixedValue()) {
                AppUtil.showSnackbar(v, MessageFormat.format(v.getContext().getString(R.string.number_of_char_should_be),
                        FormBuilderUtils.toTitleCase(group.getLabel()), validation.getFixedValue()));
                valid = false;
            } else if(validation.getMin() != -1 && length < validation.getMin()) {
                AppUtil.showSnackbar(v, MessageFormat.format(v.getContext().getString(R.string.number_of_char_should_be_greater_then),
                        FormBuilderUtils.toTitleCase(group.getLabel()), validation.getMin()));
                valid = false;
            } else if(validation.getMax() != -1 && length > validation.getMax()) {
                AppUtil.showSnackbar(v, MessageFormat.format(v.getContext().getString(R.string.number_of_char_should_be_less_then),
                        FormBuilderUtils.toTitleCase(group.getLabel()), validation.getMax()));
                valid = false;
            } else if(Pattern.compile(validation.getRegex()).matcher(group.getRefFieldValue()).find()) {
                valid = true;
            } else {
                AppUtil.showSnackbar(v, group.getServerErrorMessage().isEmpty()
                        ? v.getContext().getString(R.string.message_enter_valid_data)
                        + FormBuilderUtils.toTitleCase(group.getLabel()) : group.getServerErrorMessage());
                valid = false;
            }
        } else {
            valid = true;
        }
        if(!valid) {
            return;
        }
        // Check for duplicate data
        boolean proceed = true;
        // Every row's search text is uppercased before it goes into the set, so "ab12" on one row
        // and "AB12" on another count as duplicates and block the request.
        HashSet<String> searchFields = new HashSet<>();
        Iterator<FieldIterativeFetchGroup.IterativeFetchField> iterator = owner.fieldGroup.getFieldList().iterator();
        while(iterator.hasNext()) {
            if(!searchFields.add(iterator.next().getSearchField().toUpperCase())) {
                AppUtil.showSnackbar(v, v.getContext().getString(R.string.apb_cms_this) + " "
                        + FormBuilderUtils.toTitleCase(owner.fieldGroup.getLabel()) + " "
                        + v.getContext().getString(R.string.apb_cms_already_added));
                proceed = false;
                break;
            }
        }
        if(proceed) {
            // The progress dialog stays up until FetchResponseCallback dismisses it on success or
            // error. The request sends the group URL, this field's uppercased search text and the
            // title-cased label.
            DialogUtil.showProgress(v.getContext());
            // Create request for fetch
            new CmsApiRequest(owner.fieldGroup.getUrl(),
                    field.getSearchField().toUpperCase(),
                    FormBuilderUtils.toTitleCase(owner.fieldGroup.getLabel()))
                    .execute().subscribe(new FetchResponseCallback(this, v));
        }
    }
}
