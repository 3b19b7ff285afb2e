/*
 * Clears an iterative-fetch field's results to an empty list when its add control is clicked. It
 * then puts the row into edit mode, focuses its input, updates the delete control and posts the
 * adapter's itemChangeListener on the adapter handler.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.os.Handler;
import android.view.View;

import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;

import java.util.ArrayList;

import app.form.state.FormManager;

public final class AddFieldClickListener implements View.OnClickListener {
    public final IterativeFetchAdapter owner;
    public final FieldIterativeFetchGroup.IterativeFetchField field;
    public final FieldViewHolder holder;

    public AddFieldClickListener(FieldViewHolder holder, IterativeFetchAdapter owner,
                          FieldIterativeFetchGroup.IterativeFetchField field) {
        this.owner = owner;
        this.field = field;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        field.setResultFields(new ArrayList<>());
        owner.enterEditMode(holder);
        holder.enterData.requestFocus();
        owner.updateDeleteVisibility(holder);
        final Handler handler = owner.handler;
        handler.post(owner.itemChangeListener);
        // Only when the group holds exactly one field is FormManager also told that the forms
        // changed.
        if(owner.fieldGroup.getFieldList().size() == 1) {
            FormManager.getInstance().notifyFormsChanged();
        }
    }
}
