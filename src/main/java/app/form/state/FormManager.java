/*
 * Keeps a stack of dynamic forms, decides which of their fields are drawn, checks the entered
 * values and turns them into request, display and SMS maps. Most state sits in static fields
 * shared by every instance, so init or the activity constructor must run before anything reads
 * forms, listener or context. Selections, data loads and stack changes all end in
 * notifyFormsChanged, which hands the visible fields to the listener and may itself request data
 * or another form. validateAndSubmit checks each form up to the one holding the pressed field,
 * then sends the params built by buildPostParams.
 */
package app.form.state;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zalmevex.apblib.cms.dto.CmsTransactionData;
import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.formbuilder.dto.DropdownData;
import com.zalmevex.apblib.formbuilder.dto.Field;
import com.zalmevex.apblib.formbuilder.dto.FieldCalculativeGroup;
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBox2;
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup;
import com.zalmevex.apblib.formbuilder.dto.FieldDropDown;
import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;
import com.zalmevex.apblib.formbuilder.dto.FieldRadioButton;
import com.zalmevex.apblib.formbuilder.dto.FieldRadioGroup;
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText;
import com.zalmevex.apblib.formbuilder.dto.FieldText;
import com.zalmevex.apblib.formbuilder.dto.FieldValidation;
import com.zalmevex.apblib.formbuilder.dto.Form;
import com.zalmevex.apblib.formbuilder.dto.SSANData;
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;
import com.bumptech.glide.d_2;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final class whose static members carry the form stack and callbacks, while the instance fields
 * hold only the display mode, the session id and the form being checked.
 */
public final class FormManager {
    /**
     * Receives every message, rendered field list, data request and submit. Several methods call
     * it with no null check, so it has to be set through init or the activity constructor before
     * they run.
     */
    public static FormBuilderListener listener;
    /**
     * Read only to fetch string resources for messages; being static, the value set by the last
     * init or constructor call is the one every instance uses.
     */
    public static Context context;

    /**
     * Ordered stack of held forms. The last entry is the top form that single-form mode draws, and
     * lookups by id walk from the end so later forms win.
     */
    public static ArrayList<Form> forms;

    /**
     * When true, notifyFormsChanged draws only the top form. pushForm sets it, replaceForm clears
     * it and popForm takes it from its caller.
     */
    public boolean singleFormMode = false;
    /**
     * Sent as feSessionId with every fetch or submit. It is generated on first use and reused
     * until replaceForm sets it back to null.
     */
    public String feSessionId;

    /**
     * Singleton created lazily by getInstance; the activity constructor builds a separate object
     * and does not store it here.
     */
    public static FormManager instance;
    /**
     * Form whose fields validateAndSubmit is checking at the moment. validateText reads it to find
     * password confirmation children, so it only holds a useful value once validateAndSubmit has
     * started a pass.
     */
    public Form currentForm;

    /**
     * Sets the shared context and listener and starts an empty stack, discarding any forms held
     * before, without touching the singleton.
     */
    public FormManager(FragmentActivity activity, FormBuilderListener listener) {
        FormManager.context = activity;
        FormManager.listener = listener;
        forms = new ArrayList<>();
    }

    /**
     * Leaves every static untouched; getInstance relies on it, so the statics must already have
     * come from init.
     */
    public FormManager() {

    }

    /**
     * Sends a plain message straight to the listener, which therefore must be set before any
     * validation path reaches this.
     */
    public static void showError(String msg) {
        listener.showMessage(msg);
    }

    /**
     * A hidden field cannot show an inline error and a two-column field is also reported as a
     * message, so both go through the listener; any other field gets the text set on itself and
     * shows it on the next draw.
     */
    public static void showFieldError(FieldText field, String msg) {
        if(!field.isVisible() || field.getFieldLayout() == FormConstants.FIELD_LAYOUT.TWO_COLUMN ) {
            listener.showMessage(msg);
        } else {
            field.setErrorMsg(msg);
        }
    }

    /**
     * Lazy singleton. Since the no-arg constructor sets no statics, the first call is expected
     * after init has stored the context, listener and stack.
     */
    public static FormManager getInstance() {
        if (instance == null) {
            instance = new FormManager();

        }
        return instance;
    }

    /**
     * Stores the activity and listener and replaces the stack with an empty one before returning
     * the singleton, so calling it a second time drops every form already held.
     */
    public static FormManager init(FragmentActivity activity, FormBuilderListener listner) {
        context = activity;
        listener = listner;
        forms =  new ArrayList<>();
        return getInstance();
    }

    /**
     * Appends a form as the new top and switches to single-form mode, so the next draw shows only
     * this form. A null form is ignored and nothing is redrawn.
     */
    public final void pushForm(Form form) {
        if(form == null) {
            return;
        }
        singleFormMode = true;
        if(hasForm(form.getFormId())) {
            forms.remove(form);
        }
        forms.add(form);
        notifyFormsChanged();
    }

    /**
     * Same stacking as pushForm but switches to drawing every form. feSessionId is cleared first,
     * even when form is null, so the next fetch or submit generates a fresh session id.
     */
    public final void replaceForm(Form form) {
        feSessionId = null;
        if(form == null) {
            return;
        }
        singleFormMode = false;
        if(hasForm(form.getFormId())) {
            forms.remove(form);
        }
        forms.add(form);
        notifyFormsChanged();
    }

    /**
     * Drops the top form if there is one and redraws. keepLastForm becomes the display mode: true
     * shows only the new top, false shows the whole stack. An empty or missing stack only triggers
     * the redraw.
     */
    public final void popForm(boolean keepLastForm) {
        singleFormMode = keepLastForm;
        if(forms != null && forms.size() > 0) {
            forms.remove(forms.size() - 1);
        }
        notifyFormsChanged();
    }

    /**
     * Applies a pick in a searchable field: id finds the field among held forms and id2 the chosen
     * entry by its id. On a match the selection is stored, everything after it is cleared and its
     * children are linked to it. The view is redrawn whether or not anything matched.
     */
    public final void selectSearchValue(String id, String id2) {

        Field fieldParent;
        if((fieldParent = findFieldById(id)) != null && fieldParent instanceof FieldSearchableText) {
            FieldSearchableText field = (FieldSearchableText)fieldParent;
            for(SSANData.SSANValues item : field.getSSANDataList()) {
                if(item.getId().equals(id2)) {
                    field.setSSANDataSelect(item);
                    // Must follow the new selection: values entered below the field and forms
                    // stacked after its form depend on the old choice, so they are cleared or
                    // dropped here.
                    clearFieldsAfter(fieldParent);
                    // Runs after clearing so children that load on the next draw can resolve their
                    // {parentId} or {id} url from this field's new selection.
                    linkParentIds(fieldParent);
                    break;
                }
            }
        }
        // Redraw also drives loading: a child with no entries yet will ask the listener for data
        // during this call.
        notifyFormsChanged();
    }

    /**
     * Undoes a searchable selection. Every form stacked after the one holding the field is
     * removed, the selection is nulled and the view redrawn; fields later in the field's own form
     * keep their values. Nothing happens when no entry is selected.
     */
    public final void clearSelection(FieldSearchableText field) {
        if(field.getSSANDataSelected() == null) {
            return;
        }
        // getFormIdOf returns an empty string for a field in no held form, and then no form
        // matches and nothing is removed.
        String formId = getFormIdOf(field);
        boolean lookupDone = false;
        // Once the field's form has been seen, each following form is removed and i-- keeps the
        // index on the element that shifted into its place. With forms A, B, C and the field in B,
        // only C is removed.
        for(int i = 0; i < forms.size(); i ++) {
            if(lookupDone) {
                forms.remove(forms.get(i));
                i--;
                continue;
            }
            Form form = forms.get(i);
            // Form ids are compared ignoring case here, while hasForm uses an exact match.
            if(form.getFormId().equalsIgnoreCase(formId)) {
                lookupDone = true;
            }
        }
        field.setSSANDataSelect(null);
        notifyFormsChanged();
        // Focus is requested only after the fields have been handed to the listener by the redraw
        // above.
        field.setFocusRequired(true);
    }

    /**
     * Writes parent's id into each dropdown or searchable field listed among its children, across
     * every held form. An existing parent id is kept unless it is empty or "-1", both treated as
     * unset. getParentDropdownId and getParentSearchId later use this id to fill the url
     * placeholder.
     */
    public static void linkParentIds(Field parent) {
        if(!parent.hasChild()) {
            return;
        }
        Iterator formIterator = forms.iterator();
        while(formIterator.hasNext()) {
            Form form = (Form)formIterator.next();
            Iterator fieldIterator = form.getFields().iterator();

            while(fieldIterator.hasNext()) {
                Field field = (Field)fieldIterator.next();
                // Fields of other input types in the child list are passed over; only dropdown and
                // searchable kinds carry a parent id.
                if(!parent.getChildIdList().contains(field.getId())) {
                    continue;
                }
                if(field instanceof FieldSearchableText) {
                    FieldSearchableText searchable = (FieldSearchableText)field;
                    if(TextUtils.isEmpty(searchable.getParentIdString())
                            || searchable.getParentIdString().equals("-1")) {
                        searchable.setParentIdString(parent.getId());
                    }
                } else if(field instanceof FieldDropDown) {
                    FieldDropDown drd = (FieldDropDown)field;
                    if(TextUtils.isEmpty(drd.getParentIdString())
                            || drd.getParentIdString().equals("-1")) {
                        drd.setParentIdString(parent.getId());
                    }
                }
            }
        }
    }

    /**
     * Walks the stack from the top. Forms that do not hold targetField are removed, and in the
     * first form that does, every field after the target is cleared from the end back to it. When
     * no form holds the target, the loop removes every form and leaves the stack empty.
     */
    public static void clearFieldsAfter(Field targetField) {
        while(forms.size() > 0) {
            Form form = forms.get(forms.size() - 1);
            if(!formContainsField(form, targetField)) {
                forms.remove(form);
            } else {
                ArrayList fields = form.getFields();

                // Counts down from the last field; the return at the target leaves it and every
                // earlier field untouched.
                for(int index = fields.size(); --index >= 0;) {
                    Field field = (Field)fields.get(index);
                    if(field.equals(targetField)) {
                        return;
                    }
                    field.clear();
                }

                // Only the first holding form met from the top is processed, so older forms
                // beneath it are never cleared.
                return;
            }
        }

    }

    /**
     * Checks input before acting on a press of sourceField. Forms are checked in stack order up to
     * and including the one holding sourceField. The first failing field stops the pass and the
     * view is redrawn to show errors. If all pass and sourceField is a submit, fetch or denial
     * fetch inside a held form, params are built and sent through the listener.
     */
    public final void validateAndSubmit(Field sourceField) {
        String formId = getFormIdOf(sourceField);
        Iterator formIterator = forms.iterator();
        // checkForm turns false after the source field's form has been processed; forms later in
        // the stack are still iterated but no longer checked.
        boolean checkForm = true;
        boolean isValid = true;

        formLoop:
        while(formIterator.hasNext()) {
            Form form = (Form)formIterator.next();
            if(checkForm) {
                // Set before any field is checked so validateText can find password confirmation
                // fields in this same form.
                currentForm = form;
                // Counters kept per form: how many linked text fields hold a value and their
                // labels joined by commas, both read by the linkedCount check further down.
                int cmsLinkedCount = 0;
                String cmsLinkedKeyLabels = "";
                for(Field field : form.getFields()) {
                    // input types are matched by their ordinal in FormConstants.TYPE
                    switch(field.getInputType().ordinal()) {
                        // These ordinals leave the switch with break and fall to the shared text
                        // validation after it; every other case ends with continue and moves to
                        // the next field.
                        case 1:
                        case 2:
                        case 9:
                        case 13:
                            break;
                        // A dropdown only needs a selection; an unselected one fails the pass
                        // without a message of its own, and the redraw shows the field as it
                        // stands.
                        case 0: {
                            FieldDropDown dropDown = (FieldDropDown)field;
                            if(dropDown.getDropdownDataSelected() == null) {
                                isValid = false;
                                break formLoop;
                            }
                            continue;
                        }
                        // Searchable kinds: the typed value must equal, ignoring case, the label
                        // of one loaded entry. An empty value fails with the empty-data message,
                        // and when no entries are loaded any non-empty value passes. A value "ABC"
                        // with entries "abc" and "XYZ" passes.
                        case 7:
                        case 8:
                        case 14:
                        case 15:
                        case 18: {
                            FieldSearchableText searchable = (FieldSearchableText)field;
                            String refFieldValue = searchable.getRefFieldValue();
                            boolean matched = false;
                            if(refFieldValue != null && !refFieldValue.isEmpty()) {
                                ArrayList<SSANData.SSANValues> ssanDataList = searchable.getSSANDataList();
                                if(ssanDataList.size() > 0) {
                                    for(SSANData.SSANValues value : ssanDataList) {
                                        if(value.getLabel().equalsIgnoreCase(refFieldValue)) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                    if(!matched) {
                                        searchable.setServerErrorMessage(searchable.getServerErrorMessage());
                                        searchable.setErrorMsg(context.getString(R.string.entered_data_mismatch) + FormBuilderUtils.toTitleCase(searchable.getLabel()));
                                    }
                                } else {
                                    matched = true;
                                }
                            } else {
                                searchable.setErrorMsg(context.getString(R.string.message_empty_data) + FormBuilderUtils.toTitleCase(searchable.getLabel()));
                            }

                            if(!matched) {
                                isValid = false;
                                break formLoop;
                            }
                            // The error is cleared only after a pass, so the message set above
                            // stays on the field when validation stops there.
                            searchable.setErrorMsg("");
                            continue;
                        }
                        // A date field passes on any non-empty value; its format is not looked at
                        // here.
                        case 3: {
                            FieldText dateField = (FieldText)field;
                            if(dateField.getRefFieldValue().isEmpty()) {
                                dateField.setErrorMsg(context.getString(R.string.message_empty_data) + FormBuilderUtils.toTitleCase(dateField.getLabel()));
                                isValid = false;
                                break formLoop;
                            }
                            dateField.setErrorMsg("");
                            continue;
                        }
                        // Radio group: a selection is required, then the second label of the
                        // chosen row is checked against the group's validation. Length, numeric
                        // range and regex checks run in that order and a later failure replaces
                        // the earlier message, so a regex mismatch wins. Every radio failure is
                        // shown through the listener, not inline.
                        case 16: {
                            FieldRadioGroup radioGroup = (FieldRadioGroup)field;
                            if(radioGroup.getSelectedRadioIndex() == -1) {
                                String notSelectedMessage = context.getString(R.string.radio_not_selected) + " " + FormBuilderUtils.toTitleCase(radioGroup.getLabel());
                                listener.showMessage(notSelectedMessage);
                                isValid = false;
                                break formLoop;
                            }
                            FieldRadioGroup.RadioButtonData selectedValues = radioGroup.getRadioButtonDataList().get(radioGroup.getSelectedRadioIndex());
                            String header;
                            // The message header is the second '|' part of headers, title-cased,
                            // or the label when that part is missing or empty. Headers
                            // "Bank|Account no" give "Account no" before title-casing; "Bank|"
                            // splits to one part and falls back to the label.
                            if(!TextUtils.isEmpty(radioGroup.getHeaders()) && radioGroup.getHeaders().split("\\|").length > 1) {
                                header = FormBuilderUtils.toTitleCase(radioGroup.getHeaders().split("\\|")[1]);
                            } else {
                                header = "";
                            }

                            if(TextUtils.isEmpty(header)) {
                                header = FormBuilderUtils.toTitleCase(radioGroup.getLabel());
                            }

                            FieldValidation radioValidation = radioGroup.getValidation();
                            String errorMessage;
                            if(radioValidation != null && radioValidation.isValidationAvailable()) {
                                // Lengths are checked as fixed, then minimum, then maximum, each
                                // switched off by -1. With fixed 10 and a 9-character value, the
                                // fixed-length message is chosen; NUMERIC sub types get the digits
                                // wording.
                                int length = selectedValues.getLabel2().length();
                                if(length == 0) {
                                    errorMessage = context.getString(R.string.message_empty_data) + header;
                                } else if(radioValidation.getFixedValue() != -1 && length != radioValidation.getFixedValue()) {
                                    errorMessage = MessageFormat.format(context.getString(R.string.number_of_char_should_be), header, Integer.valueOf(radioValidation.getFixedValue()));
                                } else if(radioValidation.getMin() != -1 && length < radioValidation.getMin()) {
                                    if(radioGroup.getSubType() == FormConstants.TYPE.NUMERIC) {
                                        errorMessage = MessageFormat.format(context.getString(R.string.number_of_char_should_be_greater_then_digits), header, Integer.valueOf(radioValidation.getMin()));
                                    } else {
                                        errorMessage = MessageFormat.format(context.getString(R.string.number_of_char_should_be_greater_then), header, Integer.valueOf(radioValidation.getMin()));
                                    }
                                } else if(radioValidation.getMax() != -1 && length > radioValidation.getMax()) {
                                    if(radioGroup.getSubType() == FormConstants.TYPE.NUMERIC) {
                                        errorMessage = MessageFormat.format(context.getString(R.string.number_of_char_should_be_less_then_digits), header, Integer.valueOf(radioValidation.getMax()));
                                    } else {
                                        errorMessage = MessageFormat.format(context.getString(R.string.number_of_char_should_be_less_then), header, Integer.valueOf(radioValidation.getMax()));
                                    }
                                } else {
                                    errorMessage = "";
                                }

                                // Numeric range uses Long parsing; a value that does not parse is
                                // only logged and keeps the message chosen so far. A max value of
                                // zero or below means no upper bound, so with max 0 only the
                                // minimum applies.
                                if(radioGroup.getSubType().equals(FormConstants.TYPE.NUMERIC)) {
                                    try {
                                        if(Long.parseLong(selectedValues.getLabel2()) < radioValidation.getMinValue()) {
                                            errorMessage = header + " " + context.getString(R.string.should_be_greater_than_or_equal_to) + " " + radioValidation.getMinValue();
                                        } else if(radioValidation.getMaxValue() > 0.0D && Long.parseLong(selectedValues.getLabel2()) > radioValidation.getMaxValue()) {
                                            errorMessage = header + " " + context.getString(R.string.should_be_less_than_or_equal_to) + " " + radioValidation.getMaxValue();
                                        }
                                    } catch (Exception ex) {
                                        ApbLogger.log("FormBuilder", ex.getMessage());
                                    }
                                }

                                // find needs a match anywhere in the value, not the whole value,
                                // and a server-sent message is preferred over the generic one.
                                if(!Pattern.compile(radioValidation.getRegex()).matcher(selectedValues.getLabel2()).find()) {
                                    errorMessage = radioGroup.getServerErrorMessage().isEmpty()
                                            ? context.getString(R.string.message_enter_valid_data) + header
                                            : radioGroup.getServerErrorMessage();
                                }
                            } else {
                                errorMessage = "";
                            }

                            if(!TextUtils.isEmpty(errorMessage)) {
                                listener.showMessage(errorMessage);
                                isValid = false;
                                break formLoop;
                            }
                            continue;
                        }
                        // Checkbox group: in each row whose first box is checked, every editable
                        // item with validation must pass validateValue, and the first failure
                        // stops the row scan. If all pass, the group's selected value is checked
                        // against the group's validation. Rows whose first box is unchecked are
                        // never checked.
                        case 19: {
                            FieldCheckBoxGroup checkBoxGroup = (FieldCheckBoxGroup)field;
                            List<List<FieldCheckBoxGroup.CheckBoxField>> checkBoxGroupDataList = checkBoxGroup.getCheckBoxGroupDataList();
                            boolean isValidate = true;

                            rowLoop:
                            for(int row = 0; row < checkBoxGroupDataList.size(); ++row) {
                                if(checkBoxGroupDataList.get(row).get(0).isChecked()) {
                                    for(FieldCheckBoxGroup.CheckBoxField item : checkBoxGroupDataList.get(row)) {
                                        FieldValidation itemValidation = item.getValidation();
                                        if(itemValidation != null && itemValidation.isValidationAvailable() && item.isEditable()) {
                                            isValidate = validateValue(item, itemValidation, item.getRefFieldValue());
                                            if(!isValidate) {
                                                break rowLoop;
                                            }
                                        }
                                    }
                                }
                            }

                            if(isValidate) {
                                isValidate = validateValue(checkBoxGroup, checkBoxGroup.getValidation(), checkBoxGroup.getSelectedValue());
                            }
                            if(!isValidate) {
                                isValid = false;
                                break formLoop;
                            }
                            continue;
                        }
                        // Iterative fetch group: every editable result field with validation in
                        // the valid rows is checked, then the total amount against the amount
                        // validation. validateValue posts its own message on any failure.
                        case 20: {
                            FieldIterativeFetchGroup iterativeGroup = (FieldIterativeFetchGroup)field;
                            List<FieldIterativeFetchGroup.IterativeFetchField> validFieldList = iterativeGroup.getValidFieldList();
                            boolean isValidate = true;

                            rowLoop:
                            for(int row = 0; row < validFieldList.size(); ++row) {
                                for(FieldIterativeFetchGroup.IterativeFetchFieldData ifData : validFieldList.get(row).getResultFields()) {
                                    FieldValidation ifValidation = ifData.getValidation();
                                    if(ifValidation != null && ifValidation.isValidationAvailable() && ifData.isEditable()) {
                                        isValidate = validateValue(ifData, ifValidation, ifData.getRefFieldValue());
                                        if(!isValidate) {
                                            break rowLoop;
                                        }
                                    }
                                }
                            }

                            if(isValidate) {
                                isValidate = validateValue(iterativeGroup, iterativeGroup.getAmountValidation(), iterativeGroup.getTotalAmount());
                            }
                            if(!isValidate) {
                                isValid = false;
                                break formLoop;
                            }
                            continue;
                        }
                        // Calculative group, in passes: calculated amount and amount without CH
                        // must be equal as doubles, each editable item must pass its validation,
                        // and every row needs non-empty order 2 and order 3 values with the order
                        // 3 value not below the order 2 value. From "10" and to "5" fails the row.
                        // The equality and range steps post no message of their own.
                        case 21: {
                            FieldCalculativeGroup calculativeGroup = (FieldCalculativeGroup)field;
                            if(Double.parseDouble(calculativeGroup.getCalculatedAmount()) != Double.parseDouble(calculativeGroup.getAmountWithoutCH())) {
                                isValid = false;
                                break formLoop;
                            }
                            List<List<FieldCalculativeGroup.CalculationField>> calculativeGroupDataList = calculativeGroup.getCalculativeGroupDataList();

                            for(int row = 0; row < calculativeGroupDataList.size(); ++row) {
                                for(FieldCalculativeGroup.CalculationField calData : calculativeGroupDataList.get(row)) {
                                    FieldValidation calValidation = calData.getValidation();
                                    if(calValidation != null && calValidation.isValidationAvailable() && calData.isEditable()
                                            && !validateValue(calData, calValidation, calData.getRefFieldValue())) {
                                        isValid = false;
                                        break formLoop;
                                    }
                                }
                            }

                            for(int row = 0; row < calculativeGroupDataList.size(); ++row) {
                                String columnRangeFrom = "";
                                String columnRangeTo = "";
                                for(FieldCalculativeGroup.CalculationField calData : calculativeGroupDataList.get(row)) {
                                    // Order 2 and order 3 columns are read by order id, so their
                                    // position within the row does not matter.
                                    if(calData.getOrderId() == 2) {
                                        columnRangeFrom = calData.getRefFieldValue();
                                    }

                                    if(calData.getOrderId() == 3) {
                                        columnRangeTo = calData.getRefFieldValue();
                                    }
                                }

                                if(columnRangeFrom == null || columnRangeFrom.isEmpty() || "".equalsIgnoreCase(columnRangeFrom)) {
                                    isValid = false;
                                    break formLoop;
                                }
                                float rangeFrom = Float.parseFloat(columnRangeFrom);
                                if(columnRangeTo == null || columnRangeTo.isEmpty() || "".equalsIgnoreCase(columnRangeTo)
                                        || Float.parseFloat(columnRangeTo) < rangeFrom) {
                                    isValid = false;
                                    break formLoop;
                                }
                            }

                            // Last, the total amount is checked against the group's own
                            // validation.
                            if(!validateValue(calculativeGroup, calculativeGroup.getValidation(), calculativeGroup.getTotalAmount())) {
                                isValid = false;
                                break formLoop;
                            }
                            continue;
                        }
                        // Types not listed need no validation and are skipped.
                        default:
                            continue;
                    }

                    // Shared text path, reached only from the break cases. A visible field failing
                    // validateText ends the pass; a hidden field skips validateText but still goes
                    // through the checks below.
                    FieldText text = (FieldText)field;
                    if(!text.isVisible() || validateText(text)) {
                        // A field whose own form id differs from the form being checked only has
                        // its error cleared and is not counted.
                        if(!form.getFormId().equalsIgnoreCase(text.getFormId())) {
                            text.setErrorMsg("");
                            continue;
                        }

                        // isLinked is a string flag. Each linked field adds its label to the list,
                        // and those holding a value add one to the count.
                        if(("true").equalsIgnoreCase(text.isLinked())) {
                            cmsLinkedKeyLabels = cmsLinkedKeyLabels.isEmpty() ? cmsLinkedKeyLabels + text.getLabel() : cmsLinkedKeyLabels + "," + text.getLabel();
                            if(text.getRefFieldValue().length() > 0) {
                                cmsLinkedCount++;
                            }
                        }

                        // A field posted as linkedCount holds how many linked fields must be
                        // filled, counting only linked fields placed before it in the form. With
                        // linked A and B, only A filled and a value of 2, 2 > 1, so the message
                        // naming A,B is shown and the pass stops.
                        if(!"linkedCount".equalsIgnoreCase(text.getPostKey()) || TextUtils.isEmpty(text.getRefFieldValue()) || Integer.valueOf(text.getRefFieldValue()).intValue() <= cmsLinkedCount) {
                            text.setErrorMsg("");
                            continue;
                        }

                        showError(context.getString(R.string.apb_cms_atleast_message) + text.getRefFieldValue() + context.getString(R.string.apb_cms_outof_message) + cmsLinkedKeyLabels);
                    }
                    isValid = false;
                    break formLoop;
                }
            }
            if(form.getFormId().equals(formId)) {
                checkForm = false;
            }
        }

        // A failed pass redraws so inline errors set above become visible; nothing is sent.
        if(!isValid) {
            notifyFormsChanged();
            return;
        }

        // Reached only when every checked field passed; no redraw happens on this path.
        FormConstants.TYPE inputType = sourceField.getInputType();
        FormConstants.TYPE submitType = FormConstants.TYPE.SUBMIT;
        // Only these three actions send anything, and only when the source field belongs to a held
        // form; any other validated press ends here.
        if((inputType.equals(submitType) || sourceField.getInputType().equals(FormConstants.TYPE.FETCH) || sourceField.getInputType().equals(FormConstants.TYPE.DENIALFETCH)) && !getFormIdOf(sourceField).trim().isEmpty()) {
            new HashMap<>();
            // Params cover every held form, not only the checked ones. Fixed keys follow:
            // customerId from the stored mobileNo preference behind a fixed prefix, a fixed feId,
            // and sessionId when the source's post key is ccm.
            LinkedHashMap params = buildPostParams();
            params.put("customerId", "91" + AppUtils2.getPreference("mobileNo", ""));
            params.put("feId", "RAPP");
            if(sourceField.getPostKey().equals("ccm")) {
                params.put("sessionId", sourceField.getSessionid());
            }

            // Created once and reused by later fetches and submits until replaceForm clears it.
            if(TextUtils.isEmpty(feSessionId)) {
                feSessionId = AppUtil.generateReceiptId();
            }

            params.put("feSessionId", feSessionId);
            // Submit goes to submitForm while fetch and denial fetch both go to fetchData, each
            // with the source field's action url.
            if(listener != null) {
                if(sourceField.getInputType().equals(submitType)) {
                    listener.submitForm(sourceField.getActionUrl(), params);
                }
                if(sourceField.getInputType().equals(FormConstants.TYPE.DENIALFETCH)) {
                    listener.fetchData(sourceField.getActionUrl(), params);
                }

                if(sourceField.getInputType().equals(FormConstants.TYPE.FETCH)) {
                    listener.fetchData(sourceField.getActionUrl(), params);
                }
            }
        }
    }

    /**
     * Redraws the view: in single-form mode only the top form's fields, otherwise every form in
     * stack order. Each form gives its visible fields up to the first one still waiting, and that
     * walk may ask the listener to load data or open a form. Nothing happens without a listener.
     */
    public final void notifyFormsChanged() {
        FormBuilderListener listener = FormManager.listener;
        if(listener != null) {
            ArrayList visibleFields = new ArrayList<>();
            // In single-form mode an empty stack sends an empty list, which clears the view.
            if(singleFormMode) {
                if(forms != null && forms.size() > 0) {
                    visibleFields.addAll(collectVisibleFields(forms.get(forms.size() - 1)));
                }
            } else {
                for(Form form : forms) {
                    visibleFields.addAll(collectVisibleFields(form));
                }
            }
            listener.showFields(visibleFields);
        }
    }

    /**
     * Returns the visible fields of form in order, stopping after the first one that holds back
     * the fields below it. That field is itself included, since it is added before its type is
     * checked. Hidden fields are skipped and never hold anything back.
     */
    public static ArrayList collectVisibleFields(Form form) {
        ArrayList visibleFields = new ArrayList<>();
        for(Field field : form.getFields()) {
            if(!field.isVisible()) {
                continue;
            }
            visibleFields.add(field);
            String nextFormId = "";
            // input types are matched by their ordinal in FormConstants.TYPE
            switch(field.getInputType().ordinal()) {
                // Dropdown: with no options, a load is requested and the walk stops. With options
                // but no choice it stops to wait. A choice naming a form not yet held asks the
                // listener to open it and stops; otherwise the fields below are shown.
                case 0: {
                    if(field instanceof FieldDropDown) {
                        FieldDropDown dropDown = (FieldDropDown)field;
                        ArrayList<DropdownData.DropDownValue> dropdownDataList = dropDown.getDropdownDataList();
                        if(dropdownDataList != null && dropdownDataList.size() != 0) {
                            if(dropDown.getDropdownDataSelected() == null) {
                                return visibleFields;
                            }
                            String formId = dropDown.getDropdownDataSelected().getFormId();
                            // The hasForm test keeps an already opened form from being requested
                            // again on every redraw.
                            if(formId != null && !formId.trim().isEmpty() && !hasForm(formId)) {
                                nextFormId = formId;
                            }
                            if(!nextFormId.trim().isEmpty()) {
                                if(listener != null) {
                                    listener.openForm(nextFormId);
                                }
                                return visibleFields;
                            }
                            continue;
                        }
                        // The load is requested on each redraw that meets this field while its
                        // option list is still empty.
                        loadDropdown(dropDown);
                        return visibleFields;
                    }
                    continue;
                }
                // Iterative fetch group: a single row with no result fields yet holds back the
                // fields below.
                case 20: {
                    if(field instanceof FieldIterativeFetchGroup) {
                        FieldIterativeFetchGroup group = (FieldIterativeFetchGroup)field;
                        if(group.getFieldList().size() == 1
                                && (group.getFieldList().get(0).getResultFields() == null
                                || group.getFieldList().get(0).getResultFields().size() == 0)) {
                            return visibleFields;
                        }
                    }
                    continue;
                }
                // A denomination field without group data holds back the fields below.
                case 23: {
                    if(field instanceof DenominationDTO && ((DenominationDTO)field).getDenominationGroupData() == null) {
                        return visibleFields;
                    }
                    continue;
                }
                // This searchable kind acts like a dropdown, including opening the form named by
                // the chosen entry.
                case 18: {
                    if(field instanceof FieldSearchableText) {
                        FieldSearchableText searchable = (FieldSearchableText)field;
                        ArrayList<SSANData.SSANValues> ssanDataList = searchable.getSSANDataList();
                        if(ssanDataList != null && ssanDataList.size() != 0) {
                            if(searchable.getSSANDataSelected() == null) {
                                return visibleFields;
                            }
                            String formId = searchable.getSSANDataSelected().getFormId();
                            if(formId != null && !formId.trim().isEmpty() && !hasForm(formId)) {
                                nextFormId = formId;
                            }
                            if(!nextFormId.trim().isEmpty()) {
                                if(listener != null) {
                                    listener.openForm(nextFormId);
                                }
                                return visibleFields;
                            }
                            continue;
                        }
                        loadSearchable(searchable);
                        return visibleFields;
                    }
                    continue;
                }
                // These searchable kinds stop the walk only when entries are loaded, none is
                // chosen and the field has children depending on the choice. With no entries a
                // load is requested and the walk stops.
                case 7:
                case 8:
                case 14:
                case 15: {
                    if(field instanceof FieldSearchableText) {
                        FieldSearchableText searchable = (FieldSearchableText)field;
                        ArrayList<SSANData.SSANValues> ssanDataList = searchable.getSSANDataList();
                        if(ssanDataList != null && ssanDataList.size() != 0) {
                            if(searchable.getSSANDataSelected() == null && searchable.hasChild()) {
                                return visibleFields;
                            }
                            continue;
                        }
                        loadSearchable(searchable);
                        return visibleFields;
                    }
                    continue;
                }
                default:
                    continue;
            }
        }
        return visibleFields;
    }

    /**
     * Checks a text field against its validation and reports the first failure through
     * showFieldError; with no validation it returns true. Order: empty, fixed length, minimum,
     * maximum, regex, numeric range, then a match with a confirmation child for passwords. Every
     * step after the first needs a non-empty value.
     */
    public final boolean validateText(FieldText field) {
        FieldValidation validation = field.getValidation();
        if(validation.isValidationAvailable()) {
            int length = field.getRefFieldValue().length();
            Pattern pattern = Pattern.compile(validation.getRegex());
            Matcher matcher = pattern.matcher(field.getRefFieldValue());
            // An empty value is an error only when the regex cannot match an empty string, so a
            // pattern that allows empty input makes the field optional, and an empty value passing
            // here skips every later check.
            if(!pattern.matcher("").find() && length == 0) {
                showFieldError(field, context.getString(R.string.message_empty_data) + FormBuilderUtils.toTitleCase(field.getLabel()));
                return false;
            } else {
                if(length > 0) {
                    // -1 turns off each length limit; NUMERIC fields get the digits wording for
                    // minimum and maximum messages.
                    if(validation.getFixedValue() != -1 && length != validation.getFixedValue()) {
                        showFieldError(field, MessageFormat.format(context.getString(R.string.number_of_char_should_be), new Object[]{FormBuilderUtils.toTitleCase(field.getLabel()), Integer.valueOf(validation.getFixedValue())}));
                        return false;
                    }

                    if(validation.getMin() != -1 && length < validation.getMin()) {
                        if(field.getInputType() == FormConstants.TYPE.NUMERIC) {
                            showFieldError(field, MessageFormat.format(context.getString(R.string.number_of_char_should_be_greater_then_digits), new Object[]{FormBuilderUtils.toTitleCase(field.getLabel()), Integer.valueOf(validation.getMin())}));
                        } else {
                            showFieldError(field, MessageFormat.format(context.getString(R.string.number_of_char_should_be_greater_then), new Object[]{FormBuilderUtils.toTitleCase(field.getLabel()), Integer.valueOf(validation.getMin())}));
                        }

                        return false;
                    }

                    if(validation.getMax() != -1 && length > validation.getMax()) {
                        if(field.getInputType() == FormConstants.TYPE.NUMERIC) {
                            showFieldError(field, MessageFormat.format(context.getString(R.string.number_of_char_should_be_less_then_digits), new Object[]{FormBuilderUtils.toTitleCase(field.getLabel()), Integer.valueOf(validation.getMax())}));
                        } else {
                            showFieldError(field, MessageFormat.format(context.getString(R.string.number_of_char_should_be_less_then), new Object[]{FormBuilderUtils.toTitleCase(field.getLabel()), Integer.valueOf(validation.getMax())}));
                        }

                        return false;
                    }

                    // find accepts a match anywhere in the value; a server-sent message replaces
                    // the generic one.
                    if(!matcher.find()) {
                        if(field.getServerErrorMessage().isEmpty()) {
                            showFieldError(field, context.getString(R.string.message_enter_valid_data) + FormBuilderUtils.toTitleCase(field.getLabel()));
                        } else {
                            showFieldError(field, field.getServerErrorMessage());
                        }
                        return false;
                    }

                    // NUMERIC values are compared as doubles against min and max value, with a max
                    // of zero or below meaning no upper bound. With min value 100, "50" fails with
                    // the greater-than-or-equal message. A value that does not parse is reported
                    // as a server error.
                    if(field.getInputType().equals(FormConstants.TYPE.NUMERIC)) {
                        try {
                            if(Double.parseDouble(field.getRefFieldValue()) < validation.getMinValue()) {
                                showFieldError(field, FormBuilderUtils.toTitleCase(field.getLabel()) + " " + context.getString(R.string.should_be_greater_than_or_equal_to) + " " + validation.getMinValue());
                                return false;
                            }

                            if(validation.getMaxValue() > 0.0D && Double.parseDouble(field.getRefFieldValue()) > validation.getMaxValue()) {
                                showFieldError(field, FormBuilderUtils.toTitleCase(field.getLabel()) + " " + context.getString(R.string.should_be_less_than_or_equal_to) + " " + validation.getMaxValue());
                                return false;
                            }
                        } catch (Exception ex) {
                            showError(context.getString(R.string.server_error));
                            return false;
                        }
                    }

                    // A password field with children is compared with the first child text field
                    // found in currentForm: that child must itself validate and hold the same
                    // value. If the child fails, the parent's inline error is cleared and false is
                    // returned. currentForm has to be set by validateAndSubmit first.
                    if((field.getInputType().equals(FormConstants.TYPE.PASSWORD) || field.getInputType().equals(FormConstants.TYPE.PASSWORD_NUMERIC)) && field.hasChild()) {
                        Iterator fieldIterator = currentForm.getFields().iterator();

                        while(fieldIterator.hasNext()) {
                            Field childField = (Field)fieldIterator.next();
                            if(field.getChildIdList().contains(childField.getId()) && childField instanceof FieldText) {
                                FieldText childText = (FieldText)childField;
                                if(!validateText(childText)) {
                                    field.setErrorMsg("");
                                    return false;
                                }

                                if(!childText.getRefFieldValue().equals(field.getRefFieldValue())) {
                                    showFieldError(field, FormBuilderUtils.toTitleCase(field.getLabel()) + context.getString(R.string.field_do_not_match));
                                    return false;
                                }

                                // Returns after the first matching child, so further children are
                                // not compared.
                                return true;
                            }
                        }
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Stores loaded dropdown options on the field with this id, searching newest forms first. A
     * single option on a non-editable field is chosen at once. Nothing is redrawn here, so the
     * options appear on the next notifyFormsChanged.
     */
    public static void setDropdownData(String field_id, ArrayList<DropdownData.DropDownValue> dropdownData) {
        Field field = findFieldById(field_id);
        if(field != null && field instanceof FieldDropDown) {
            FieldDropDown drd = (FieldDropDown)field;
            drd.setDropdownDataList(dropdownData);
            if(dropdownData.size() == 1 && !field.isEditable()) {
                drd.setDropdownDataSelect(dropdownData.get(0));
            }
        }

    }

    /**
     * Same as setDropdownData for searchable fields; an automatic single choice also copies its
     * label into the field's value.
     */
    public static void setSearchableData(String field_id, ArrayList<SSANData.SSANValues> values) {
        Field field = findFieldById(field_id);
        if(field != null && field instanceof FieldSearchableText) {
            FieldSearchableText stf = (FieldSearchableText)field;
            stf.setSSANDataList(values);
            if(values.size() == 1 && !field.isEditable()) {
                stf.setSSANDataSelect(values.get(0));
                field.setValue(values.get(0).getLabel());

            }
        }

    }

    /**
     * True when form holds a field equal to field; a null form or field gives false.
     */
    public static boolean formContainsField(Form form, Field field) {
        if(form != null && field != null) {
            Iterator fieldIterator = form.getFields().iterator();

            while(fieldIterator.hasNext()) {
                Field candidate = (Field)fieldIterator.next();
                if(candidate.equals(field)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks a value for a group or group item and reports through showError. A null value fails
     * without a message; with no validation any non-null value passes. Order: empty, fixed length,
     * minimum, maximum, range, then regex. Length and regex messages name the amount to be paid,
     * while empty and NUMERIC range messages use the field label.
     */
    public static boolean validateValue(Field field, FieldValidation validation, String value) {
        if(value == null) {
            return false;
        } else {
            int length = value.length();
            if(validation != null && validation.isValidationAvailable()) {
                if(length == 0) {
                    showError(context.getString(R.string.message_empty_data) + FormBuilderUtils.toTitleCase(field.getLabel()));
                    return false;
                }

                if(validation.getFixedValue() != -1 && length != validation.getFixedValue()) {
                    showError(MessageFormat.format(context.getString(R.string.number_of_char_should_be), new Object[]{FormBuilderUtils.toTitleCase("amount to be paid"), Integer.valueOf(validation.getFixedValue())}));
                    return false;
                }

                if(validation.getMin() != -1 && length < validation.getMin()) {
                    showError(MessageFormat.format(context.getString(R.string.number_of_char_should_be_greater_then_digits), new Object[]{FormBuilderUtils.toTitleCase("amount to be paid"), Integer.valueOf(validation.getMin())}));
                    return false;
                }

                if(validation.getMax() != -1 && length > validation.getMax()) {
                    showError(MessageFormat.format(context.getString(R.string.number_of_char_should_be_less_then_digits), new Object[]{FormBuilderUtils.toTitleCase("amount to be paid"), Integer.valueOf(validation.getMax())}));
                    return false;
                }

                // NUMERIC fields and the three group types get the same double range check, with
                // zero or below disabling the upper bound; only the wording differs. With max
                // value 5000, a total "6000" fails. A value that does not parse shows a server
                // error and fails.
                if(field.getInputType().equals(FormConstants.TYPE.NUMERIC)) {
                    try {
                        if(Double.parseDouble(value) < validation.getMinValue()) {
                            showError(FormBuilderUtils.toTitleCase(field.getLabel()) + " " + context.getString(R.string.should_be_greater_than_or_equal_to) + " " + validation.getMinValue());
                            return false;
                        }

                        if(validation.getMaxValue() > 0.0D && Double.parseDouble(value) > validation.getMaxValue()) {
                            showError(FormBuilderUtils.toTitleCase(field.getLabel()) + " " + context.getString(R.string.should_be_less_than_or_equal_to) + " " + validation.getMaxValue());
                            return false;
                        }
                    } catch (Exception ex) {
                        listener.showMessage(context.getString(R.string.server_error));
                        return false;
                    }
                } else if(field.getInputType().equals(FormConstants.TYPE.CHECKBOXGROUP) || field.getInputType().equals(FormConstants.TYPE.ITERATIVE_FETCH) || field.getInputType().equals(FormConstants.TYPE.CALCULATIVEGROUP)) {
                    try {
                        if(Double.parseDouble(value) < validation.getMinValue()) {
                            showError(FormBuilderUtils.toTitleCase("amount to be paid") + " " + context.getString(R.string.should_be_greater_than_or_equal_to) + " " + validation.getMinValue());
                            return false;
                        }

                        if(validation.getMaxValue() > 0.0D && Double.parseDouble(value) > validation.getMaxValue()) {
                            showError(FormBuilderUtils.toTitleCase("amount to be paid") + " " + context.getString(R.string.should_be_less_than_or_equal_to) + " " + validation.getMaxValue());
                            return false;
                        }
                    } catch (Exception ex) {
                        listener.showMessage(context.getString(R.string.server_error));
                        return false;
                    }
                }

                // Regex runs last; for input types outside the two range branches it is the only
                // content check after the length limits.
                Pattern pattern = Pattern.compile(validation.getRegex());
                Matcher matcher = pattern.matcher(value);
                if(!matcher.find()) {
                    if(field.getServerErrorMessage().isEmpty()) {
                        showError(context.getString(R.string.message_enter_valid_data) + FormBuilderUtils.toTitleCase("amount to be paid"));
                    } else {
                        showError(field.getServerErrorMessage());
                    }
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Builds the request params from every field of every held form, keyed by post key.
     * LinkedHashMap keeps first-insertion order, so a later field with the same key replaces the
     * value without moving it. Group fields and denominations are serialised to JSON with Gson.
     */
    public static LinkedHashMap buildPostParams() {
        LinkedHashMap formData = new LinkedHashMap<>();
        // A first pass looks for any field with value singleCG and post key txnType; that switches
        // the first checkbox group met to the flat format below.
        boolean isSingleCG = false;
        Iterator formIterator = forms.iterator();

        while(formIterator.hasNext()) {
            for(Field field : ((Form)formIterator.next()).getFields()) {
                if(field.getValue() != null && field.getValue().equalsIgnoreCase("singleCG") && field.getPostKey() != null && field.getPostKey().equalsIgnoreCase("txnType")) {
                    isSingleCG = true;
                }
            }
        }

        formIterator = forms.iterator();

        while(formIterator.hasNext()) {
            for(Field field : ((Form)formIterator.next()).getFields()) {
                switch(field.getInputType()) {
                // A dropdown posts the id of its chosen option, not its label.
                case DROPDOWN:
                    formData.put(field.getPostKey(), ((FieldDropDown) field).getDropdownDataSelected().getId());
                    break;
                case TEXT:
                case NUMERIC:
                    formData.put(field.getPostKey(), ((FieldText) field).getRefFieldValue());
                    break;
                // Searchable kinds post the entry's reference id, while the display and SMS maps
                // use the visible value.
                case SEARCHABLE_DROPDOWN:
                case SEARCHABLE_TEXT:
                case SPECIAL_SEARCHABLE_TEXT:
                case SEARCHABLE_NUMERIC:
                case SPECIAL_SEARCHABLE_NUMERIC:
                    formData.put(field.getPostKey(), ((FieldSearchableText) field).getRefFieldId());
                    break;
                // With no output format the date goes as entered; otherwise the value with the
                // display and output formats goes through d_2.a and its result is posted.
                case CALENDER: {
                    String dateValue = ((FieldText) field).getRefFieldValue();
                    if(TextUtils.isEmpty(field.getOutputFormat())) {
                        formData.put(field.getPostKey(), dateValue);
                    } else {
                        formData.put(field.getPostKey(), d_2.a(dateValue, field.getDisplayFormat(), field.getOutputFormat()));
                    }
                    break;
                }
                // Action and denial message fields carry no value.
                case FETCH:
                case SUBMIT:
                case DENIAL_MSG:
                    break;
                case CHECKBOX:
                    if(((FieldCheckBox2) field).isChecked()) {
                        formData.put(field.getPostKey(), field.getValue());
                    }
                    break;
                case RADIO:
                    if(((FieldRadioButton) field).isChecked()) {
                        formData.put(field.getPostKey(), field.getValue());
                    }
                    break;
                // headersPostKey split on '|' names the keys for the chosen row: the first gets
                // label1, a second label2, a third label3. "name|acct" gives name=label1 and
                // acct=label2. When a needed extra key is empty only the first key is posted, and
                // String.split drops trailing empty parts, so "name|" counts as one key.
                case RADIOGROUP: {
                    FieldRadioGroup headers = (FieldRadioGroup) field;
                    if(headers.getSelectedRadioIndex() != -1 && headers.getRadioButtonDataList().size() > 0) {
                        FieldRadioGroup.RadioButtonData selectedData = headers.getRadioButtonDataList().get(headers.getSelectedRadioIndex());
                        String[] textVal = headers.getHeadersPostKey().split("\\|");
                        if(textVal.length > 0) {
                            formData.put(textVal[0], selectedData.getLabel1());
                            if(textVal.length == 2 && !TextUtils.isEmpty(textVal[1])) {
                                formData.put(textVal[1], selectedData.getLabel2());
                            } else if(textVal.length == 3 && !TextUtils.isEmpty(textVal[1]) && !TextUtils.isEmpty(textVal[2])) {
                                formData.put(textVal[1], selectedData.getLabel2());
                                formData.put(textVal[2], selectedData.getLabel3());
                            }
                        }
                    }
                    break;
                }
                case CHECKBOXGROUP: {
                    FieldCheckBoxGroup group2 = (FieldCheckBoxGroup) field;
                    ArrayList cmsTransactionArr = new ArrayList();
                    // Flat format: one map per checked row from item post key to value, skipping
                    // blank keys or values, as JSON under the group's post key, plus amount from
                    // the selected value. isSingleCG is reset so any further checkbox group uses
                    // the transaction format.
                    if(isSingleCG) {
                        ArrayList groupValues = new ArrayList();
                        FieldCheckBoxGroup checkedGroup = group2.getCheckedDataList(group2);
                        for(int row = 0; row < checkedGroup.getCheckBoxGroupDataList().size(); ++row) {
                            HashMap data = new HashMap();
                            for(FieldCheckBoxGroup.CheckBoxField item : checkedGroup.getCheckBoxGroupDataList().get(row)) {
                                if(!TextUtils.isEmpty(item.getPostKey()) && !TextUtils.isEmpty(item.getRefFieldValue())) {
                                    data.put(item.getPostKey(), item.getRefFieldValue());
                                }
                            }
                            groupValues.add(data);
                        }

                        formData.put(group2.getPostKey(), (new Gson()).toJson(groupValues));
                        formData.put("amount", group2.getSelectedValue());
                        isSingleCG = false;
                        break;
                    }

                    // Transaction format: one CmsTransactionData per checked row with its unique
                    // reference, post-key and SMS-label maps, and the header and value of its
                    // order 1 item.
                    FieldCheckBoxGroup checkedGroup = group2.getCheckedDataList(group2);
                    for(int row = 0; row < checkedGroup.getCheckBoxGroupDataList().size(); ++row) {
                        CmsTransactionData cmsTransactionData = new CmsTransactionData();
                        for(FieldCheckBoxGroup.CheckBoxField item : checkedGroup.getCheckBoxGroupDataList().get(row)) {
                            if(item.isUniqueReference()) {
                                cmsTransactionData.setUniqueRefNo(item.getRefFieldValue());
                            }

                            if(!TextUtils.isEmpty(item.getPostKey()) && !TextUtils.isEmpty(item.getRefFieldValue())) {
                                cmsTransactionData.getFieldFormData().put(item.getPostKey(), item.getRefFieldValue());
                            }

                            if(!TextUtils.isEmpty(item.getSmsLabel()) && !TextUtils.isEmpty(item.getRefFieldValue())) {
                                cmsTransactionData.getFieldMsgFormData().put(item.getSmsLabel(), item.getRefFieldValue());
                            }

                            if(item.getOrderId() == 1) {
                                cmsTransactionData.setHeaderResultScreen(FormBuilderUtils.toTitleCase(item.getLabel()));
                                cmsTransactionData.setValueResultScreen(item.getRefFieldValue());
                            }
                        }

                        cmsTransactionArr.add(cmsTransactionData);
                    }

                    // Stored under the fixed key cmsTxnData, so a later group writing the same key
                    // replaces this value.
                    formData.put("cmsTxnData", (new Gson()).toJson(cmsTransactionArr));
                    break;
                }
                // Same transaction format per valid row. The unique reference is the row's search
                // field when the group is flagged, otherwise the flagged result item's value, and
                // the group's own post key and SMS label carry the search field in every row.
                case ITERATIVE_FETCH: {
                    FieldIterativeFetchGroup iterativeGroup = (FieldIterativeFetchGroup) field;
                    ArrayList cmsTransactionArr = new ArrayList();
                    for(FieldIterativeFetchGroup.IterativeFetchField fetchField : iterativeGroup.getValidFieldList()) {
                        CmsTransactionData cmsTransactionData = new CmsTransactionData();
                        for(FieldIterativeFetchGroup.IterativeFetchFieldData resultData : fetchField.getResultFields()) {
                            if(iterativeGroup.isUniqueReference()) {
                                cmsTransactionData.setUniqueRefNo(fetchField.getSearchField());
                            } else if(resultData.isUniqueReference()) {
                                cmsTransactionData.setUniqueRefNo(resultData.getRefFieldValue());
                            }

                            if(!TextUtils.isEmpty(resultData.getPostKey()) && !TextUtils.isEmpty(resultData.getRefFieldValue())) {
                                cmsTransactionData.getFieldFormData().put(resultData.getPostKey(), resultData.getRefFieldValue());
                            }

                            if(!TextUtils.isEmpty(resultData.getSmsLabel()) && !TextUtils.isEmpty(resultData.getRefFieldValue())) {
                                cmsTransactionData.getFieldMsgFormData().put(resultData.getSmsLabel(), resultData.getRefFieldValue());
                            }

                            if(resultData.getOrderId() == 1) {
                                cmsTransactionData.setHeaderResultScreen(FormBuilderUtils.toTitleCase(resultData.getLabel()));
                                cmsTransactionData.setValueResultScreen(resultData.getRefFieldValue());
                            }
                        }

                        if(!TextUtils.isEmpty(iterativeGroup.getPostKey())) {
                            cmsTransactionData.getFieldFormData().put(iterativeGroup.getPostKey(), fetchField.getSearchField());
                        }

                        if(!TextUtils.isEmpty(iterativeGroup.getSmsLabel())) {
                            cmsTransactionData.getFieldMsgFormData().put(iterativeGroup.getSmsLabel(), fetchField.getSearchField());
                        }

                        cmsTransactionArr.add(cmsTransactionData);
                    }

                    formData.put("cmsTxnData", (new Gson()).toJson(cmsTransactionArr));
                    break;
                }
                // One map per row from post key to value, empty values included, as JSON under the
                // group's post key.
                case CALCULATIVEGROUP: {
                    FieldCalculativeGroup group3 = (FieldCalculativeGroup)field;
                    ArrayList values = new ArrayList();

                    for(List<FieldCalculativeGroup.CalculationField> row : group3.getCalculativeGroupDataList()) {
                        HashMap map = new HashMap();

                        for(FieldCalculativeGroup.CalculationField calData : row) {
                            if(!TextUtils.isEmpty(calData.getPostKey())) {
                                map.put(calData.getPostKey(), calData.getRefFieldValue());
                            }
                        }

                        values.add(map);
                    }

                    formData.put(group3.getPostKey(), (new Gson()).toJson(values));
                    // amount gets the total here, replacing any amount put by an earlier group.
                    formData.put("amount", group3.getTotalAmount());
                    break;
                }
                // Rebuilds the denomination as string-keyed count maps for lower notes, coins and
                // higher notes, wraps them in a new FieldDenomination and posts its JSON. Keys are
                // the note or coin keys turned into strings.
                case DENOMINATION: {
                    HashMap<String, Integer> lowerNotes = new HashMap<>();
                    DenominationDTO denominationField = (DenominationDTO)field;
                    HashMap<String, Integer> higherNotes = new HashMap<>();
                    List<DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes> lowerNotesList = denominationField.getDenominationGroupData().getLowerDenomination().getNotesList();
                    List<DenominationDTO.FieldDenomination.LowerDenomination.Coins> coinsList = denominationField.getDenominationGroupData().getLowerDenomination().getCoinsList();
                    List<DenominationDTO.FieldDenomination.HigherDenomination.Notes> higherNotesList = denominationField.getDenominationGroupData().getHigherDenomination().getNotesList();

                    for(DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes : lowerNotesList) {
                        lowerNotes.put(String.valueOf(notes.getKey()), notes.getValue());
                    }

                    HashMap<String, Integer> coins = new HashMap<>();

                    for(DenominationDTO.FieldDenomination.LowerDenomination.Coins coin : coinsList) {
                        coins.put(String.valueOf(coin.getKey()), coin.getCoinValue());
                    }

                    for(DenominationDTO.FieldDenomination.HigherDenomination.Notes notes : higherNotesList) {
                        higherNotes.put(String.valueOf(notes.getKey()), notes.getValue());
                    }

                    DenominationDTO.FieldDenomination denomination = new DenominationDTO.FieldDenomination(new DenominationDTO.FieldDenomination.LowerDenomination(lowerNotes, coins), new DenominationDTO.FieldDenomination.HigherDenomination(higherNotes));
                    Gson gson = new Gson();
                    formData.put(field.getPostKey(), gson.toJson(denomination));
                    break;
                }
                case CHECKBOX_DESC:
                    if(((FieldCheckBox2) field).isChecked()) {
                        formData.put(field.getPostKey(), field.getValue());
                    }
                    break;
                // Every other type is read as a text field's value.
                default:
                    formData.put(field.getPostKey(), ((FieldText) field).getRefFieldValue());
                }
            }
        }

        return formData;
    }

    /**
     * Builds the label-to-value map shown for confirmation from visible fields of every held form.
     * keyNameMap remembers the first label seen for each post key, and a later field sharing that
     * key is shown only while that first label is still in the map. Text and password values go
     * through AppUtil.getMaskedValue, and empty text and date values are left out.
     */
    public static LinkedHashMap buildDisplayMap() {
        LinkedHashMap data = new LinkedHashMap();
        HashMap keyNameMap = new HashMap();
        ArrayList checkedItems = new ArrayList();

        for(int i = 0; i <= forms.size() - 1; ++i) {
            Form form = forms.get(i);
            Iterator fieldIterator = form.getFields().iterator();

            while(fieldIterator.hasNext()) {
                Field field = (Field)fieldIterator.next();
                // For a repeated post key, this field's label is removed before the put below,
                // which moves its entry to the end of the order instead of keeping the old
                // position.
                if(keyNameMap.containsKey(field.getPostKey())) {
                    if(!data.containsKey(keyNameMap.get(field.getPostKey()))) {
                        continue;
                    }
                    data.remove(field.getLabel());
                } else {
                    // The first field with a post key is recorded even when hidden; since it then
                    // adds nothing, later fields with that key are skipped.
                    keyNameMap.put(field.getPostKey(), field.getLabel());
                }

                if(field.isVisible()) {
                    switch(field.getInputType()) {
                    case DROPDOWN: {
                        FieldDropDown didx = (FieldDropDown)field;
                        data.put(field.getLabel(), didx.getDropdownDataSelected().getLabel());
                        break;
                    }
                    case TEXT:
                    case NUMERIC:
                    case PASSWORD:
                    case PASSWORD_NUMERIC:
                        if(!TextUtils.isEmpty(((FieldText)field).getRefFieldValue())) {
                            data.put(field.getLabel(), AppUtil.getMaskedValue(field));
                        }
                        break;
                    case SEARCHABLE_DROPDOWN:
                    case SEARCHABLE_TEXT:
                    case SPECIAL_SEARCHABLE_TEXT:
                    case SEARCHABLE_NUMERIC:
                    case SPECIAL_SEARCHABLE_NUMERIC: {
                        FieldSearchableText searchable = (FieldSearchableText)field;
                        data.put(field.getLabel(), searchable.getRefFieldValue());
                        break;
                    }
                    case CALENDER: {
                        FieldText dateField = (FieldText)field;
                        if(!TextUtils.isEmpty(dateField.getRefFieldValue())) {
                            data.put(field.getLabel(), dateField.getRefFieldValue());
                        }
                        break;
                    }
                    case FETCH:
                    case SUBMIT:
                    case DENIAL_MSG:
                    case DENOMINATION:
                        break;
                    case CHECKBOX: {
                        FieldCheckBox2 checkBox = (FieldCheckBox2)field;
                        if(checkBox.isChecked()) {
                            data.put(field.getLabel(), field.getValue());
                        }
                        break;
                    }
                    case RADIO: {
                        FieldRadioButton radioButton = (FieldRadioButton)field;
                        if(radioButton.isChecked()) {
                            data.put(field.getLabel(), field.getValue());
                        }
                        break;
                    }
                    case RADIOGROUP: {
                        FieldRadioGroup headers = (FieldRadioGroup)field;
                        if(headers.getSelectedRadioIndex() != -1 && headers.getRadioButtonDataList().size() > 0) {
                            FieldRadioGroup.RadioButtonData textVal = headers.getRadioButtonDataList().get(headers.getSelectedRadioIndex());
                            // With headers split into exactly two parts, each part labels one of
                            // the row's two values; otherwise label1 becomes the key for label2.
                            // Headers "Bank|Account" give Bank=label1 and Account=label2.
                            String[] textVal1 = headers.getHeaders().split("\\|");
                            if(textVal1.length == 2) {
                                data.put(textVal1[0], textVal.getLabel1());
                                data.put(textVal1[1], textVal.getLabel2());
                            } else {
                                data.put(textVal.getLabel1(), textVal.getLabel2());
                            }
                        }
                        break;
                    }
                    case CHECKBOXGROUP: {
                        FieldCheckBoxGroup checkBoxGroup = (FieldCheckBoxGroup)field;
                        // Shows checked rows over all rows, so 2 of 5 checked gives "2/5", plus
                        // the selected amount. The amount key is shared by all three group types,
                        // so a later group overwrites it.
                        data.put(context.getString(R.string.apb_cms_selected_values), checkBoxGroup.getCheckedCount() + "/" + checkBoxGroup.getCheckBoxGroupDataList().size());
                        data.put(context.getString(R.string.apb_cms_amount_to_be_paid), checkBoxGroup.getSelectedValue());
                        break;
                    }
                    case ITERATIVE_FETCH: {
                        FieldIterativeFetchGroup iterativeGroup = (FieldIterativeFetchGroup)field;
                        data.put(context.getString(R.string.apb_cms_amount_to_be_paid), iterativeGroup.getTotalAmount());
                        break;
                    }
                    case CALCULATIVEGROUP: {
                        FieldCalculativeGroup calculativeGroup = (FieldCalculativeGroup)field;
                        data.put(context.getString(R.string.apb_cms_amount_to_be_paid), calculativeGroup.getTotalAmount());
                        break;
                    }
                    case CHECKBOX_DESC:
                        data.put(field.getLabel(), field.getValue());
                        break;
                    // Types not listed are keyed by post key rather than label.
                    default:
                        data.put(field.getPostKey(), ((FieldText)field).getRefFieldValue());
                    }
                }
            }
        }

        return data;
    }

    /**
     * Builds SMS values keyed by each field's SMS label across all held forms in order, skipping
     * fields without one. Hidden fields are included, unlike in the display map.
     */
    public static LinkedHashMap buildSmsMap() {
        LinkedHashMap data = new LinkedHashMap();

        for(int i = 0; i < forms.size(); ++i) {
            Form form = forms.get(i);
            Iterator fieldIterator = form.getFields().iterator();

            while(fieldIterator.hasNext()) {
                Field field = (Field)fieldIterator.next();
                if(!TextUtils.isEmpty(field.getSmsLabel())) {
                    switch(field.getInputType()) {
                    case DROPDOWN: {
                        FieldDropDown dropDown = (FieldDropDown)field;
                        data.put(field.getSmsLabel(), dropDown.getDropdownDataSelected().getLabel());
                        break;
                    }
                    case TEXT:
                    case NUMERIC:
                        data.put(field.getSmsLabel(), ((FieldText)field).getRefFieldValue());
                        break;
                    case SEARCHABLE_DROPDOWN:
                    case SEARCHABLE_TEXT:
                    case SPECIAL_SEARCHABLE_TEXT:
                    case SEARCHABLE_NUMERIC:
                    case SPECIAL_SEARCHABLE_NUMERIC: {
                        FieldSearchableText searchable = (FieldSearchableText)field;
                        data.put(field.getSmsLabel(), searchable.getRefFieldValue());
                        break;
                    }
                    case CALENDER: {
                        FieldText dateField = (FieldText)field;
                        data.put(field.getSmsLabel(), dateField.getRefFieldValue());
                        break;
                    }
                    case FETCH:
                    case SUBMIT:
                    case ITERATIVE_FETCH:
                        break;
                    case CHECKBOX: {
                        FieldCheckBox2 checkBox = (FieldCheckBox2)field;
                        if(checkBox.isChecked()) {
                            data.put(field.getSmsLabel(), field.getValue());
                        }
                        break;
                    }
                    case RADIO: {
                        FieldRadioButton radioButton = (FieldRadioButton)field;
                        if(radioButton.isChecked()) {
                            data.put(field.getSmsLabel(), field.getValue());
                        }
                        break;
                    }
                    case RADIOGROUP: {
                        FieldRadioGroup headers = (FieldRadioGroup)field;
                        if(headers.getSelectedRadioIndex() != -1 && headers.getRadioButtonDataList().size() > 0) {
                            FieldRadioGroup.RadioButtonData smsParams = headers.getRadioButtonDataList().get(headers.getSelectedRadioIndex());
                            // The SMS label split on '|': two parts map label1 and label2, a
                            // single part takes one label chosen by identifier, and three or more
                            // parts put nothing.
                            String[] checkedValue = headers.getSmsLabel().split("\\|");
                            if(checkedValue.length > 0) {
                                if(checkedValue.length == 2) {
                                    data.put(checkedValue[0], smsParams.getLabel1());
                                    data.put(checkedValue[1], smsParams.getLabel2());
                                } else if(checkedValue.length == 1) {
                                    String identifier = headers.getIdentifier();
                                    // identifier "1" selects the second label, anything else the first
                                    if(identifier.equals("1")) {
                                        data.put(checkedValue[0], smsParams.getLabel2());
                                    } else {
                                        data.put(checkedValue[0], smsParams.getLabel1());
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Keyed by post key and added whether checked or not.
                    case CHECKBOX_DESC:
                        data.put(field.getPostKey(), field.getValue());
                        break;
                    default:
                        data.put(field.getSmsLabel(), ((FieldText)field).getRefFieldValue());
                    }
                }
            }
        }

        return data;
    }

    /**
     * Returns the value of the first field flagged as unique reference, scanning forms in order,
     * or an empty string. A flagged field with nothing to give (empty date, unchecked box or
     * radio, no radio choice, fetch or submit) skips the rest of its form via continue formLoop,
     * so the search resumes at the next form rather than the next field.
     */
    public static String getUniqueReference() {
        Iterator formIterator = forms.iterator();

        formLoop:
        while(formIterator.hasNext()) {
            for(Field field : ((Form)formIterator.next()).getFields()) {
                if(field.isUniqueReference()) {
                    switch(field.getInputType()) {
                    case DROPDOWN:
                        return ((FieldDropDown)field).getDropdownDataSelected().getLabel();
                    case TEXT:
                    case NUMERIC:
                        return ((FieldText)field).getRefFieldValue();
                    case SEARCHABLE_DROPDOWN:
                    case SEARCHABLE_TEXT:
                    case SPECIAL_SEARCHABLE_TEXT:
                    case SEARCHABLE_NUMERIC:
                    case SPECIAL_SEARCHABLE_NUMERIC:
                        return ((FieldSearchableText)field).getRefFieldValue();
                    case CALENDER: {
                        FieldText dateField = (FieldText)field;
                        if(!TextUtils.isEmpty(dateField.getRefFieldValue())) {
                            return dateField.getRefFieldValue();
                        }
                        continue formLoop;
                    }
                    case FETCH:
                    case SUBMIT:
                        continue formLoop;
                    case CHECKBOX:
                        if(((FieldCheckBox2)field).isChecked()) {
                            return field.getValue();
                        }
                        continue formLoop;
                    case RADIO:
                        if(((FieldRadioButton)field).isChecked()) {
                            return field.getValue();
                        }
                        continue formLoop;
                    case RADIOGROUP: {
                        FieldRadioGroup radioGroup = (FieldRadioGroup)field;
                        if(radioGroup.getSelectedRadioIndex() != -1 && radioGroup.getRadioButtonDataList().size() > 0) {
                            FieldRadioGroup.RadioButtonData selectedData = radioGroup.getRadioButtonDataList().get(radioGroup.getSelectedRadioIndex());
                            String subLabel = radioGroup.getSubLabel();
                            // sub label "1" selects the second label, anything else the first
                            if(subLabel.equals("1")) {
                                return selectedData.getLabel2();
                            }
                            return selectedData.getLabel1();
                        }
                        continue formLoop;
                    }
                    default:
                        return ((FieldText)field).getRefFieldValue();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Returns the id of the last held form containing field, or an empty string; the inner loop
     * repeats the containment match only to reach the return.
     */
    public static String getFormIdOf(Field field) {
        Form form;
        for(int formIndex = forms.size(); --formIndex >= 0; form = null) {
            form = forms.get(formIndex);
            if(formContainsField(form, field)) {
                ArrayList fields = form.getFields();

                for(int fieldIndex = fields.size(); --fieldIndex >= 0;) {
                    if(((Field)fields.get(fieldIndex)).equals(field)) {
                        return form.getFormId();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Exact, case-sensitive id match against every held form.
     */
    public static boolean hasForm(String id) {
        Iterator formIterator = forms.iterator();

        while(formIterator.hasNext()) {
            Form form = (Form)formIterator.next();
            if(form.getFormId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches from the last form and last field backwards, so with duplicate ids the newest field
     * wins; a null or blank id gives null.
     */
    public static Field findFieldById(String id) {
        if(id != null && !id.trim().isEmpty()) {
            for(int i = forms.size(); --i >= 0;) {
                Form form = forms.get(i);
                ArrayList fields = form.getFields();

                for(int j = fields.size(); --j >= 0;) {
                    Field field = (Field)fields.get(j);
                    if(field.getId().equals(id)) {
                        return field;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Resolves the chosen option id of a dropdown's parent, matched by trimmed id ignoring case
     * and searched from the top form down. A parent may be a dropdown or a searchable field. An
     * empty parent id or no match gives an empty string.
     */
    public static String getParentDropdownId(FieldDropDown field) {
        String parentId = field.getParentIdString();
        if(TextUtils.isEmpty(parentId)) {
            return "";
        } else {
            for(int formIndex = forms.size(); --formIndex >= 0;) {
                Form form = forms.get(formIndex);
                Iterator fieldIterator = form.getFields().iterator();

                while(fieldIterator.hasNext()) {
                    Field candidate = (Field)fieldIterator.next();
                    if(candidate instanceof FieldDropDown && candidate.getId().trim().equalsIgnoreCase(parentId)) {
                        return ((FieldDropDown)candidate).getDropdownDataSelected().getId();
                    }

                    if(candidate instanceof FieldSearchableText && candidate.getId().trim().equalsIgnoreCase(parentId)) {
                        return ((FieldSearchableText)candidate).getSSANDataSelected().getId();
                    }
                }
            }

            return "";
        }
    }

    /**
     * Requests options from the field's url. A url ending in {parentId} or {id} gets that
     * placeholder replaced by the parent's chosen id, so "cities/{parentId}" with parent choice 42
     * becomes "cities/42". When the parent gives no id the url goes out unchanged, and a null url
     * sends nothing.
     */
    public static void loadDropdown(FieldDropDown field) {
        String url = field.getUrl();
        if(url != null) {
            if(url.trim().endsWith("{parentId}")) {
                String tmpUrl = getParentDropdownId(field);
                if(!tmpUrl.isEmpty()) {
                    url = url.replace("{parentId}", tmpUrl);
                }
            } else if(url.trim().endsWith("{id}")) {
                String tmpUrl = getParentDropdownId(field);
                if(!tmpUrl.isEmpty()) {
                    url = url.replace("{id}", tmpUrl);
                }
            }

            if(listener != null) {
                listener.loadDropdownData(field.getId(), url);
            }
        }

    }

    /**
     * Searchable counterpart of loadDropdown, resolving the placeholder through getParentSearchId
     * and calling loadSearchData.
     */
    public static void loadSearchable(FieldSearchableText field) {
        String url = field.getUrl();
        if(url != null) {
            if(url.trim().endsWith("{parentId}")) {
                String tmpUrl = getParentSearchId(field);
                if(!tmpUrl.isEmpty()) {
                    url = url.replace("{parentId}", tmpUrl);
                }
            } else if(url.trim().endsWith("{id}")) {
                String tmpUrl = getParentSearchId(field);
                if(!tmpUrl.isEmpty()) {
                    url = url.replace("{id}", tmpUrl);
                }
            }

            if(listener != null) {
                listener.loadSearchData(field.getId(), url);
            }
        }

    }

    /**
     * Mirrors getParentDropdownId, testing searchable parents before dropdown ones for each
     * candidate field.
     */
    public static String getParentSearchId(FieldSearchableText field) {
        String parentId = field.getParentIdString();
        if(TextUtils.isEmpty(parentId)) {
            return "";
        } else {
            for(int formIndex = forms.size(); --formIndex >= 0;) {
                Form form = forms.get(formIndex);
                Iterator fieldIterator = form.getFields().iterator();

                while(fieldIterator.hasNext()) {
                    Field candidate = (Field)fieldIterator.next();
                    if(candidate instanceof FieldSearchableText && candidate.getId().trim().equalsIgnoreCase(parentId)) {
                        return ((FieldSearchableText)candidate).getSSANDataSelected().getId();
                    }

                    if(candidate instanceof FieldDropDown && candidate.getId().trim().equalsIgnoreCase(parentId)) {
                        return ((FieldDropDown)candidate).getDropdownDataSelected().getId();
                    }
                }
            }

            return "";
        }
    }
}
