/*
 * Copies the text of a group's value field into the group's order-id-2 field on every change. It
 * debounces the adapter's refreshTask so that the task runs once typing pauses.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup;

import java.util.List;

public final class CheckBoxTextWatcher implements TextWatcher {
    public final CheckBoxGroupAdapter adapter;
    public final List<FieldCheckBoxGroup.CheckBoxField> fields;

    public CheckBoxTextWatcher(CheckBoxGroupAdapter checkBoxGroupAdapter, List<FieldCheckBoxGroup.CheckBoxField> list) {
        this.adapter = checkBoxGroupAdapter;
        this.fields = list;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        for (FieldCheckBoxGroup.CheckBoxField checkBoxField : this.fields) {
            if (checkBoxField.getOrderId() == 2) {
                checkBoxField.setRefValue(charSequence.toString());
                // Debounce the refresh while the user is typing
                this.adapter.handler.removeCallbacks(this.adapter.refreshTask);
                // Each change cancels the pending run and reschedules it 600 ms later, so edits at
                // 0, 200 and 400 ms give a single run near 1000 ms.
                this.adapter.handler.postDelayed(this.adapter.refreshTask, 600L);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
