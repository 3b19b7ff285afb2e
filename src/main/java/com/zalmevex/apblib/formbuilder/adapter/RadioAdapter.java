/*
 * Shows a radio group as a list, with an optional header row first. The headers string passed to
 * the constructor decides whether the header row exists, while its text comes from
 * group.getHeaders(). Every adapter position after the header maps to data index position minus
 * one. The checked row is the one whose data index equals the group's selected radio index.
 * selectedPosition remembers that row's adapter position so RadioCheckListener can refresh it when
 * the choice moves.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.dto.FieldRadioGroup;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.pridelor.merchant.R;

import java.util.List;

public final class RadioAdapter extends RecyclerView.Adapter {
    public final List items;
    /**
     * Empty means no header row.
     */
    public String headers = "";
    public final FieldRadioGroup group;
    /**
     * Adapter position of the checked row, or -1 while none has been bound or chosen.
     */
    public int selectedPosition = -1;

    public RadioAdapter(List radios, FieldRadioGroup group) {
        this.items = radios;
        this.group = group;
    }

    public RadioAdapter(List radios, String headers, FieldRadioGroup group) {
        this.items = radios;
        this.group = group;
        this.headers = headers;
    }

    // Adapter positions are shifted by one when a header row is shown
    public int toDataPosition(int pos) {
        // With headers set, position 3 maps to data index 2; position 0 and any negative position,
        // such as the -1 of an unbound holder, pass through unchanged.
        return TextUtils.isEmpty(headers) || pos <= 0 ? pos : pos - 1;
    }

    @Override
    public int getItemCount() {
        // Three items with a header give four rows; an empty list gives zero rows, so no lone
        // header is shown.
        if(items.size() > 0 && !TextUtils.isEmpty(headers)) {
            return items.size() + 1;
        }
        return items.size();
    }

    // 1 = header row, 2 = radio row
    @Override
    public int getItemViewType(int position) {
        if(position == 0 && !TextUtils.isEmpty(headers)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 1) {
            HeaderViewHolder holder2 = (HeaderViewHolder) holder;
            // The split is on a literal bar. "Name|Amount" fills both texts, "Name" fills only the
            // left, and a string with three or more parts also fills only the left.
            String[] strings = group.getHeaders().split("\\|");
            if(strings.length > 0) {
                holder2.leftText.setText(strings[0]);
                if(strings.length == 2) {
                    if(!TextUtils.isEmpty(strings[1])) {
                        holder2.rightText.setText(strings[1]);
                    }
                }
            }

        } else if(getItemViewType(position) == 2) {
            int dataPosition = toDataPosition(position);
            final RadioViewHolder holder2 = (RadioViewHolder) holder;
            FieldRadioGroup.RadioButtonData data = (FieldRadioGroup.RadioButtonData) items.get(dataPosition);
            holder2.radioButton.setText(data.getLabel1());

            holder2.inputEdit.setText(data.getLabel2());
            // check the disabled and enable radio button
            if(null!=data.getIsDisabled() && "true".equals(data.getIsDisabled())){
                holder2.radioButton.setEnabled(false);
            } else {
                holder2.radioButton.setEnabled(true);
            }
            // The label field becomes read-only display text, with no focus, background, clicks or
            // long clicks.
            holder2.inputEdit.setFocusable(false);
            holder2.inputEdit.setFocusableInTouchMode(false);
            holder2.inputEdit.setBackgroundDrawable(null);
            holder2.inputEdit.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label));
            holder2.inputEdit.setClickable(false);
            holder2.inputEdit.setLongClickable(false);

            if(group.getSubType() == FormConstants.TYPE.NUMERIC) {
                holder2.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                holder2.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }

            // The first bind of the selected row records its adapter position; later binds keep
            // the stored value, which RadioCheckListener updates.
            if(dataPosition == group.getSelectedRadioIndex()) {
                if(selectedPosition == -1) {
                    selectedPosition = position;
                }
                holder2.radioButton.setChecked(true);
            } else {
                holder2.radioButton.setChecked(false);
            }

            holder2.inputEdit.addTextChangedListener(new RadioLabelWatcher(this, holder));
            holder2.radioButton.setOnCheckedChangeListener(new RadioCheckListener(this, holder));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets a HeaderViewHolder, and any other type gets a RadioViewHolder.
        if(viewType == 1) {
            View inflatedView = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_form_headers, parent, false);
            return new HeaderViewHolder(inflatedView);
        }
        View inflatedView = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_form_radio_button, parent, false);
        return new RadioViewHolder(inflatedView);
    }


}
