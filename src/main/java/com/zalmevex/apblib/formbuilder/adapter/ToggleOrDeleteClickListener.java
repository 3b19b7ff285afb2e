/*
 * Handles two controls of an iterative-fetch row, chosen by the action code. Code 0 removes the
 * row from the group; any other value shows or hides the row's hidden section and swaps the arrow
 * icon to match.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalmevex.apblib.ApblApplication;
import com.pridelor.merchant.R;

import app.form.state.FormManager;

public final class ToggleOrDeleteClickListener implements View.OnClickListener {
    // 0 deletes the item, any other value toggles its hidden section
    public final int action;
    public final IterativeFetchAdapter owner;
    public final FieldViewHolder holder;

    public ToggleOrDeleteClickListener(IterativeFetchAdapter owner, FieldViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch(action) {
            case 0: {
                int position = holder.getAdapterPosition();
                // An unbound holder reports -1 and a stale one can point past the list; both leave
                // the list untouched.
                if(position < 0 || position >= owner.fieldGroup.getFieldList().size()) {
                    break;
                }
                owner.fieldGroup.getFieldList().remove(position);
                // Notify the listener about the data changed
                owner.callback.onToggled(true);
                // With one entry left, FormManager is notified of the form change; otherwise only
                // the removed row is animated out.
                if(owner.fieldGroup.getFieldList().size() == 1) {
                    FormManager.getInstance().notifyFormsChanged();
                } else {
                    owner.notifyItemRemoved(holder.getAdapterPosition());
                }
            } break;

            default: {
                // Anything but VISIBLE, including INVISIBLE, counts as hidden, so a click on an
                // invisible section shows it with the up arrow.
                if(holder.hiddenSection.getVisibility() != View.VISIBLE) {
                    holder.hiddenSection.setVisibility(View.VISIBLE);
                    holder.toggleArrow.setImageDrawable(ContextCompat.getDrawable(
                            ApblApplication.appContext, R.drawable.up_arrow));
                } else {
                    holder.hiddenSection.setVisibility(View.GONE);
                    holder.toggleArrow.setImageDrawable(ContextCompat.getDrawable(
                            ApblApplication.appContext, R.drawable.down_arrow));
                }
            } break;
        }
    }
}
