/*
 * Reacts when the user ticks or unticks a group's checkbox. It copies the new state into the
 * group's first field, posts the adapter's refreshTask on its handler, and enables or disables the
 * row's text field. CheckBoxGroupAdapter creates one on each bind, only for groups that are not
 * forced on, and attaches it after setting the checkbox state, so setChecked calls made during
 * binding do not reach it.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup;

import java.util.List;

public final class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBoxGroupAdapter adapter;
    public final List<FieldCheckBoxGroup.CheckBoxField> checkBoxFields;
    public final CheckBoxGroupViewHolder groupHolder;
    public final RecyclerView.ViewHolder holder;

    public CheckBoxCheckedListener(CheckBoxGroupAdapter checkBoxGroupAdapter, RecyclerView.ViewHolder viewHolder, List<FieldCheckBoxGroup.CheckBoxField> list, CheckBoxGroupViewHolder checkBoxGroupViewHolder) {
        this.adapter = checkBoxGroupAdapter;
        this.holder = viewHolder;
        this.checkBoxFields = list;
        this.groupHolder = checkBoxGroupViewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The loop acts only on the index equal to the holder's current adapter position, so a
        // holder that is no longer bound (position -1) changes nothing.
        for (int i = 0; i < this.adapter.groups.size(); i++) {
            if (i == this.holder.getAdapterPosition()) {
                if (isChecked) {
                    this.checkBoxFields.get(0).setChecked(true);
                    this.adapter.handler.post(this.adapter.refreshTask);
                    for (FieldCheckBoxGroup.CheckBoxField checkBoxField2 : this.checkBoxFields) {
                        // Checking enables the text field only if the group has an editable
                        // order-id-2 field, while unchecking disables it in every case.
                        if (checkBoxField2.getOrderId() == 2 && checkBoxField2.isEditable()) {
                            this.adapter.setFieldEnabled(this.groupHolder.textField, true);
                        }
                    }
                } else {
                    this.checkBoxFields.get(0).setChecked(false);
                    this.adapter.handler.post(this.adapter.refreshTask);
                    this.adapter.setFieldEnabled(this.groupHolder.textField, false);
                }
            }
        }
    }
}
