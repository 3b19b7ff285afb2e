/*
 * Carries out the choice made in the delete confirmation dialog. The meaning of the button comes
 * from the action code given at construction, not from the which argument.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.content.DialogInterface;

import app.form.state.FormManager;

public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    // 0 confirms the delete, any other value dismisses the dialog
    public final int action;
    public final DeleteClickListener owner;

    public DeleteDialogClickListener(DeleteClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(action) {
            case 0: {
                // Yes button clicked
                owner.owner.fieldGroup.getFieldList().remove(owner.holder.getAdapterPosition());
                owner.owner.handler.post(owner.owner.itemChangeListener);
                // When a single entry is left, FormManager is notified of the form change.
                // Otherwise the removed row is animated out and the callback receives
                // onToggled(true).
                if(owner.owner.fieldGroup.getFieldList().size() == 1) {
                    FormManager.getInstance().notifyFormsChanged();
                } else {
                    owner.owner.notifyItemRemoved(owner.holder.getAdapterPosition());
                    // Notify the listener about the data changed
                    owner.owner.callback.onToggled(true);
                }
            } break;

            default: {
                dialog.dismiss();
            } break;
        }
    }
}
