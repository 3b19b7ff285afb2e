/*
 * Drives a RecyclerView that renders a form from a list of FormItemModel entries. ItemTypeHandler
 * maps each entry's type to a view type, onCreateViewHolder builds the matching BaseFormViewHolder
 * subclass, and onBindViewHolder attaches the entry and hands its data to the holder. The adapter
 * registers itself as the click, long-click, change and checked-change listener of each holder it
 * creates, and as the selection listener on each bind. Item clicks are forwarded to an outside
 * listener when one is set. replaceList swaps the whole backing list and redraws.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback4.ChangeListener;
import app.callback4.CheckedChangeListener;
import app.callback4.ItemClickListener;
import app.callback4.LongClickListener;
import app.callback4.SelectionListener;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.dto.FieldText;
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler;
import com.pridelor.merchant.R;
import complaint.ComplaintDefaults;
import app.config.MaritalStatusStack;
import app.dispatch.TaskRunnable;
import app.form.BaseFormViewHolder;
import app.form.CalculativeGroupViewHolder;
import app.form.CheckBoxGroupViewHolder;
import app.form.DenominationViewHolder;
import app.form.DropDownViewHolder;
import app.form.EmptyViewHolder;
import app.form.FormActionHolder;
import app.form.FormCheckBoxViewHolder;
import app.form.FormEditableHolder;
import app.form.FormInputViewHolder;
import app.form.FormIterativeHolder;
import app.form.FormTextInputHolder;
import app.form.RadioGroupViewHolder;
import app.form.SearchableTextViewHolder;
import app.form.SsanFieldHolder;
import app.form.SsanInputViewHolder;
import app.form.TextInputViewHolder;
import model.FormItemModel;
import resolver.ErrorListener;

/**
 * Implementation of Adapter which will dynamically show ui containing form builder specific components
 */
public final class FormItemAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, ItemClickListener, SelectionListener, LongClickListener, ChangeListener, TextWatcher, CheckedChangeListener {
    /**
     * The backing list is cast to FormItemModel element by element when typing and binding rows,
     * so it must hold only FormItemModel entries.
     */
    public MaritalStatusStack items;
    public final ErrorListener typeResolver;
    /**
     * This listener is optional; while it is null, item clicks are dropped.
     */
    public ItemClickListener listener;
    public final Handler handler = new Handler();
    public final TaskRunnable updateRunnable = new TaskRunnable(this, 6);
    public int selectedPosition;
    public FieldText fieldText;

    public FormItemAdapter(MaritalStatusStack items) {
        this.items = items;
        // The resolver is taken from ComplaintDefaults at construction rather than passed in.
        this.typeResolver = ComplaintDefaults.typeResolver;
    }

    /**
     * Shows a newly built list of rows in place of the current one.
     */
    public void replaceList(MaritalStatusStack list) {
        this.items = list;
        // There is no diff between the old and new lists, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry's type field, so entries of the same type share
        // recycled holders.
        return ItemTypeHandler.ItemViewType.getViewType(((FormItemModel) items.get(position)).type);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(BaseFormViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(holder, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder returned by onCreateViewHolder is typed as BaseFormViewHolder; any other
        // holder is left unbound.
        if (!(holder instanceof BaseFormViewHolder))
            return;

        BaseFormViewHolder viewHolder = (BaseFormViewHolder) holder;
        viewHolder.selectionListener = this;
        // The entry is stored on the holder before bind2 runs, and bind2 receives that same
        // entry's data.
        viewHolder.fieldChangeListener = (FormItemModel) items.get(position);
        viewHolder.bind2(viewHolder.fieldChangeListener.data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The int view type is turned back into the enum. Values that match none of the cases
        // below fall through to the empty holder.
        ItemTypeHandler.ItemViewType itemViewType = ItemTypeHandler.ItemViewType.getItemViewType(viewType);
        BaseFormViewHolder viewHolder;

        switch (itemViewType) {
            case FORM_ITEM_EDIT_TEXT:
                viewHolder = new TextInputViewHolder(inflater.inflate(R.layout.item_form_input_text, parent, false));
                break;
            case FORM_BUILDER_EDITABLE:
                viewHolder = new FormEditableHolder(inflater.inflate(R.layout.item_form_editable, parent, false));
                break;
            case FORM_ITEM_DROP_DOWN:
                viewHolder = new DropDownViewHolder(inflater.inflate(R.layout.item_form_dropdown_new, parent, false));
                break;
            case FORM_ITEM_CALENDER:
                // Several holder classes take a leading number that selects a variant, with one
                // layout each. FormInputViewHolder uses 3, 2, 0 and 1 here, FormActionHolder uses
                // 1, 2 and 0, and FormCheckBoxViewHolder uses 0 and 1.
                viewHolder = new FormInputViewHolder(3, inflater.inflate(R.layout.item_form_calendar_text, parent, false));
                break;
            case FORM_ITEM_RADIO_BUTTON:
                viewHolder = new FormInputViewHolder(2, inflater.inflate(R.layout.item_form_radio_button, parent, false));
                break;
            case FORM_BUILDER_SUBMIT:
                viewHolder = new FormActionHolder(1, inflater.inflate(R.layout.item_form_submit, parent, false));
                break;
            case FORM_BUILDER_UNDERLINE:
                viewHolder = new FormActionHolder(2, inflater.inflate(R.layout.item_form_underline, parent, false));
                break;
            case FORM_BUILDER_CHECKBOX:
                viewHolder = new FormInputViewHolder(0, inflater.inflate(R.layout.item_form_checkbox_2, parent, false));
                break;
            case FORM_ITEM_CHECKBOX:
                viewHolder = new FormCheckBoxViewHolder(0, inflater.inflate(R.layout.item_form_checkbox, parent, false));
                break;
            case FORM_ITEM_RADIO_GROUP:
                viewHolder = new RadioGroupViewHolder(inflater.inflate(R.layout.item_form_group, parent, false));
                break;
            case FORM_BUILDER_NON_EDITABLE:
                viewHolder = new FormCheckBoxViewHolder(1, inflater.inflate(R.layout.item_form_non_editable, parent, false));
                break;
            case FORM_ITEM_EDIT_TEXT_2:
                viewHolder = new FormTextInputHolder(inflater.inflate(R.layout.item_form_editable_2, parent, false));
                break;
            case FORM_ITEM_POST_BUTTON:
                viewHolder = new FormActionHolder(0, inflater.inflate(R.layout.item_form_post_button, parent, false));
                break;
            case FORM_DEMAIK_FETCH:
                viewHolder = new FormInputViewHolder(1, inflater.inflate(R.layout.item_denial_msg, parent, false));
                break;
            case FORM_ITEM_DENOMINATION_TABLE:
                viewHolder = new DenominationViewHolder(inflater.inflate(R.layout.fragment_denomination, parent, false));
                break;
            case FORM_ITEM_ITERATIVE_FETCH:
                viewHolder = new FormIterativeHolder(inflater.inflate(R.layout.view_iterative_fetch, parent, false));
                break;
            case FORM_ITEM_CHECKBOX_GROUP:
                viewHolder = new CheckBoxGroupViewHolder(inflater.inflate(R.layout.view_checkbox_group, parent, false));
                break;
            case FORM_ITEM_SEARCHABLE_DROPDOWN:
                viewHolder = new SsanInputViewHolder(inflater.inflate(R.layout.item_form_searchable_dropdown, parent, false));
                break;
            case FORM_ITEM_SAN:
                viewHolder = new SsanFieldHolder(inflater.inflate(R.layout.item_form_san, parent, false));
                break;
            case FORM_ITEM_CALCULATIVE_GROUP:
                viewHolder = new CalculativeGroupViewHolder(inflater.inflate(R.layout.item_form_calculative_group, parent, false));
                break;
            case FORM_ITEM_SSAN:
                viewHolder = new SearchableTextViewHolder(inflater.inflate(R.layout.item_form_special_san, parent, false));
                break;
            default:
                // Unknown types get a bare View built from the application context, so nothing is
                // inflated for them.
                viewHolder = new EmptyViewHolder(new View(ApblApplication.appContext));
                break;
        }
        // The listeners are wired once, at creation, so recycled holders keep this adapter as
        // their listener across binds.
        viewHolder.clickListener = this;
        viewHolder.longClickListener = this;
        viewHolder.setChangeListener(this);
        viewHolder.checkedChangeListener = this;

        return viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
