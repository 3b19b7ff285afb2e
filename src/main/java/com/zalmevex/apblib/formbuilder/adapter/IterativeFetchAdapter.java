/*
 * Binds each entry of a FieldIterativeFetchGroup's field list to a row. A row is either in edit
 * mode, with a search box and fetch button, or in result mode, with fetched sub-fields placed by
 * order id. onBindViewHolder builds new click listeners and text watchers on every bind. It keeps
 * each EditText's watcher and first background in an EditTextTagData tag, so a recycled view drops
 * its old watcher before getting a new one, and setFieldEditable can restore the background. The
 * StatusCallback gets onToggled(false) when a row enters edit mode, and onToggled(true) when the
 * last of fewer than five rows shows results.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback4.StatusCallback;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.cms.dto.EditTextTagData;
import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.pridelor.merchant.R;

import java.util.Iterator;
import java.util.Locale;

public final class IterativeFetchAdapter
        extends RecyclerView.Adapter
{
    /**
     * Bound to the looper of the thread that builds the adapter.
     */
    public final Handler handler = new Handler();
    public final FieldIterativeFetchGroup fieldGroup;
    /**
     * One FieldSumTask tied to this adapter, created with it and kept for its lifetime.
     */
    public final FieldSumTask itemChangeListener = new FieldSumTask(this);
    public final StatusCallback callback;
    public FieldIterativeFetchGroup.IterativeFetchFieldData selectedData;

    public IterativeFetchAdapter(FieldIterativeFetchGroup fieldGroup, StatusCallback statusCallback)
    {
        this.fieldGroup = fieldGroup;
        this.callback = statusCallback;
    }

    /**
     * Puts a row into search mode: the fetch button is shown, results and edit/delete controls are
     * hidden, the search box becomes editable and takes focus, and the callback gets false.
     */
    public final void enterEditMode(FieldViewHolder paramFieldViewHolder)
    {
        paramFieldViewHolder.searchInputLayout.setHint(this.fieldGroup.getLabel());
        paramFieldViewHolder.fetchButton.setVisibility(View.VISIBLE);
        paramFieldViewHolder.viewDetails.setVisibility(View.GONE);
        paramFieldViewHolder.visibleSection.setVisibility(View.GONE);
        paramFieldViewHolder.hiddenSection.setVisibility(View.GONE);
        EditText editText = paramFieldViewHolder.enterData;
        setFieldEditable(editText, true);
        paramFieldViewHolder.editDeleteLayout.setVisibility(View.GONE);
        this.callback.onToggled(false);
        editText.requestFocus();
    }

    /**
     * When the list holds exactly one entry, the cancel button and its divider are hidden;
     * otherwise both are shown.
     */
    public final void updateDeleteVisibility(FieldViewHolder paramFieldViewHolder)
    {
        if (this.fieldGroup.getFieldList().size() == 1)
        {
            paramFieldViewHolder.cancelButton.setVisibility(View.GONE);
            paramFieldViewHolder.divider.setVisibility(View.GONE);
            return;
        }
        paramFieldViewHolder.cancelButton.setVisibility(View.VISIBLE);
        paramFieldViewHolder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getItemCount()
    {
        return fieldGroup.getFieldList().size();
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position)
    {
        FieldViewHolder viewHolder = (FieldViewHolder) holder;
        FieldIterativeFetchGroup fieldGroup = this.fieldGroup;
        FieldIterativeFetchGroup.IterativeFetchField model = fieldGroup.getFieldList().get(position);
        EditTextTagData editTextTagData;
        // A recycled view keeps its tag from an earlier bind; a view on its first bind gets a new
        // one.
        if (viewHolder.enterData.getTag() instanceof EditTextTagData)
        {
            editTextTagData = ((EditTextTagData)viewHolder.enterData.getTag());
        } else
        {
            editTextTagData = new EditTextTagData();
        }
        // The first background seen is saved only once, before setFieldEditable(false) can set it
        // to null, so editable mode can bring it back later.
        if (editTextTagData.getDrawable() == null)
        {
            editTextTagData.setDrawable(viewHolder.enterData.getBackground());
        }
        // The watcher is tied to this position, so a recycled view must lose the old one;
        // otherwise edits would also be reported for the row it showed before.
        if (editTextTagData.getTextWatcher() == null)
        {
            editTextTagData.setTextWatcher(new SearchFieldTextWatcher(this, position));
        } else
        {
            viewHolder.enterData.removeTextChangedListener(editTextTagData.getTextWatcher());
            editTextTagData.setTextWatcher(new SearchFieldTextWatcher(this, position));
        }
        viewHolder.enterData.addTextChangedListener(editTextTagData.getTextWatcher());
        viewHolder.enterData.setTag(editTextTagData);
        if (viewHolder.visibleData2.getTag() == null)
        {
            EditTextTagData editTextTagData2 = new EditTextTagData();
            editTextTagData2.setDrawable(viewHolder.visibleData2.getBackground());
            viewHolder.visibleData2.setTag(editTextTagData2);
        }
        // Listeners are rebuilt on every bind so each one refers to this row's holder and model.
        AddFieldClickListener addFieldClickListener=new AddFieldClickListener( viewHolder,this, model);
        viewHolder.editButton.setOnClickListener(addFieldClickListener);
        DeleteClickListener deleteClickListener=new DeleteClickListener( this,viewHolder);
        viewHolder.deleteButton.setOnClickListener(deleteClickListener);
        ToggleOrDeleteClickListener
                toggleOrDeleteClickListener=new ToggleOrDeleteClickListener( this, viewHolder,0);
        viewHolder.cancelButton.setOnClickListener( toggleOrDeleteClickListener);
        ValidateAndFetchClickListener valid=new ValidateAndFetchClickListener(viewHolder,this, model);
        viewHolder.fetchButton.setOnClickListener(valid);
        // Setting the text after the new watcher is attached means the SearchFieldTextWatcher for
        // this position also sees this change.
        viewHolder.enterData.setText(model.getSearchField());
        // fixedValue takes priority over max, and -1 means unset; if both are -1 the filters from
        // an earlier bind are left in place.
        if (this.fieldGroup.getValidation().isValidationAvailable())
        {
            if (this.fieldGroup.getValidation().getFixedValue() != -1)
            {
                viewHolder.enterData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.fieldGroup.getValidation().getFixedValue())});
            } else if (this.fieldGroup.getValidation().getMax() != -1)
            {
                viewHolder.enterData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.fieldGroup.getValidation().getMax())});
            }
        }
        else
        {
            viewHolder.enterData.setFilters(new InputFilter[0]);
        }
        if (fieldGroup.getFieldList() != null)
        {
            // A row whose result fields are all blank has not fetched yet, so it opens in edit
            // mode.
            if (this.fieldGroup.isFieldListBlank(model.getResultFields()))
            {
                enterEditMode(viewHolder);
                updateDeleteVisibility(viewHolder);
            }
            else
            {
                // Visible result fields are counted; for example, 2 hides the view-details toggle
                // and clears its listener, while 3 or more shows it with a type 1 listener.
                int i = 0;
                Iterator iterator = model.getResultFields().iterator();

                while (iterator.hasNext())
                {
                    if (((FieldIterativeFetchGroup.IterativeFetchFieldData)iterator.next()).isVisible())
                    {
                        i++;
                    }
                }
                if (i < 3)
                {
                    viewHolder.viewDetails.setVisibility(View.GONE);
                    viewHolder.viewDetails.setOnClickListener(null);
                }
                else
                {
                    viewHolder.viewDetails.setVisibility(View.VISIBLE);
                    ToggleOrDeleteClickListener toggleOrDeleteClickListener1=new ToggleOrDeleteClickListener( this,viewHolder,1);
                viewHolder.viewDetails.setOnClickListener(toggleOrDeleteClickListener1);
                }
                // The second hidden column starts hidden so a recycled row does not keep it; only
                // an order id 4 field shows it again.
                viewHolder.hiddenColumn2.setVisibility(View.GONE);
                Iterator iterator2 = model.getResultFields().iterator();
                while (iterator2.hasNext())
                {
                    FieldIterativeFetchGroup.IterativeFetchFieldData subField = (FieldIterativeFetchGroup.IterativeFetchFieldData)iterator2.next();
                    // Order ids 1 and 2 fill the visible section and 3 and 4 the hidden one; any
                    // other id is ignored.
                    int j = subField.getOrderId();
                    EditText finalEditText = viewHolder.visibleData2;
                    switch (j)
                    {
                        case 1:
                            viewHolder.visibleHeader1.setText(subField.getLabel());
                            viewHolder.visibleData1.setText(subField.getRefFieldValue());

                            break;
                        case 2:
                            viewHolder.visibleHeader2.setText(subField.getLabel());
                            // The previous RefValueTextWatcher is removed before setText, so the
                            // value written here is not reported as an edit to the old field.
                            if (finalEditText.getTag() instanceof EditTextTagData && ((EditTextTagData)finalEditText.getTag()).getTextWatcher() != null)
                            {
                                finalEditText.removeTextChangedListener(((EditTextTagData)finalEditText.getTag()).getTextWatcher());
                            }
                            if (!TextUtils.isEmpty(subField.getRefFieldValue()))
                            {
                                // Digit-only text is kept as it is; anything else is parsed as a
                                // double and written back into the model with two decimals in
                                // Locale.ROOT, for example "12.5" becomes "12.50" and "-3" becomes
                                // "-3.00", while text that is not numeric throws
                                // NumberFormatException.
                                if (subField.getRefFieldValue().matches("^\\d{1,}$"))
                                {
                                    finalEditText.setText(subField.getRefFieldValue());
                                }
                                else
                                {
                                    subField.setRefValue(String.format(Locale.ROOT, "%.2f", Double.parseDouble(subField.getRefFieldValue())));
                                    finalEditText.setText(subField.getRefFieldValue());
                                }
                            }
                            else
                            {
                                finalEditText.setText(subField.getRefFieldValue());
                            }
                            // An editable amount field gets back its saved background and the same
                            // length-filter rules as the search box.
                            if (subField.isEditable())
                            {
                                setFieldEditable(finalEditText, true);
                                if (subField.getValidation().isValidationAvailable())
                                {
                                    if (subField.getValidation().getFixedValue() != -1)
                                    {
                                        finalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(subField.getValidation().getFixedValue())});
                                    }
                                    else if (subField.getValidation().getMax() != -1)
                                    {
                                        finalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(subField.getValidation().getMax())});
                                    }
                                }
                                else
                                {
                                    finalEditText.setFilters(new InputFilter[0]);
                                }
                            }
                            else
                            {
                                setFieldEditable(finalEditText, false);
                            }
                            // Numeric fields get the number keypad; all others get multi-line text
                            // without suggestions.
                            if (subField.getInputType() == FormConstants.TYPE.NUMERIC)
                            {
                                finalEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            else
                            {
                                finalEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            }
                            // Only editable fields get a fresh RefValueTextWatcher, attached after
                            // the text is set; a read-only field is left without one, since the
                            // old one was removed above.
                            if (subField.isEditable())
                            {
                                EditTextTagData editTextTagData1;
                                if (finalEditText.getTag() instanceof EditTextTagData)
                                {
                                    editTextTagData1 = (EditTextTagData)finalEditText.getTag();
                                }
                                else
                                {
                                    editTextTagData1 = new EditTextTagData();
                                }
                                if (editTextTagData1.getTextWatcher() == null)
                                {
                                    editTextTagData1.setTextWatcher(new RefValueTextWatcher(this, subField));
                                }
                                else
                                {
                                    finalEditText.removeTextChangedListener(editTextTagData1.getTextWatcher());
                                    editTextTagData1.setTextWatcher(new RefValueTextWatcher(this, subField));
                                }
                                finalEditText.addTextChangedListener(editTextTagData1.getTextWatcher());
                                finalEditText.setTag(editTextTagData1);
                            }
                            break;
                        case 3:
                            viewHolder.hiddenHeader1.setText(subField.getLabel());
                            viewHolder.hiddenTextField1.setText(subField.getValue());
                            break;
                        case 4:
                            viewHolder.hiddenColumn2.setVisibility(View.VISIBLE);
                            viewHolder.hiddenHeader2.setText(subField.getLabel());
                            viewHolder.hiddenTextField2.setText(subField.getValue());
                            break;
                        default:
                            break;
                    }
                }
                // Places the cursor after the amount text.
                if (!TextUtils.isEmpty(viewHolder.visibleData2.getText().toString()))
                {
                    viewHolder.visibleData2.setSelection(viewHolder.visibleData2.getText().toString().length());
                }
                viewHolder.searchInputLayout.setHint(fieldGroup.getLabel());
                viewHolder.fetchButton.setVisibility(View.GONE);
                viewHolder.editDeleteLayout.setVisibility(View.VISIBLE);
                viewHolder.visibleSection.setVisibility(View.VISIBLE);
                // For example, with 3 rows only binding position 2 sends true; with 5 rows no bind
                // sends it.
                if (position == fieldGroup.getFieldList().size() - 1 && fieldGroup.getFieldList().size() < 5)
                {
                    this.callback.onToggled(true);
                }
                // The search box turns read-only, and the colour set next replaces the label
                // colour that setFieldEditable(false) just applied.
                setFieldEditable(viewHolder.enterData, false);
                // In result mode cancel and its divider stay hidden whatever the number of rows.
                viewHolder.cancelButton.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.enterData.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Each row is a FieldViewHolder around the item_form_iterative_fetch layout.
        return new FieldViewHolder(app.collections.unsigned.SharedHelpers.c(viewGroup, R.layout.item_form_iterative_fetch, viewGroup, false));
    }

    /**
     * Editable mode restores the background only when the tag is an EditTextTagData; read-only
     * mode clears the background, uses the label colour and turns off focus, clicks and long
     * clicks.
     */
    public final void setFieldEditable(EditText paramEditText, boolean paramBoolean) {
        if (paramBoolean) {
            paramEditText.setFocusable(true);
            paramEditText.setFocusableInTouchMode(true);
            if (paramEditText.getTag() instanceof EditTextTagData)
                paramEditText.setBackgroundDrawable(((EditTextTagData)paramEditText.getTag()).getDrawable());
            paramEditText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value));
            paramEditText.setClickable(true);
            paramEditText.setLongClickable(true);
            return;
        }
        paramEditText.setFocusable(false);
        paramEditText.setFocusableInTouchMode(false);
        paramEditText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label));
        paramEditText.setBackgroundDrawable(null);
        paramEditText.setClickable(false);
        paramEditText.setLongClickable(false);
    }
}
