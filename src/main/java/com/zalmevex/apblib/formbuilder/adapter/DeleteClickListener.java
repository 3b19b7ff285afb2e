/*
 * Asks the user to confirm deleting a row. A click builds an AlertDialog with yes and no buttons,
 * each wired to a DeleteDialogClickListener that keeps this listener as owner and reaches the
 * adapter and holder through it.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pridelor.merchant.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final IterativeFetchAdapter owner;
    public final FieldViewHolder holder;

    public DeleteClickListener(IterativeFetchAdapter owner, FieldViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
        alertDialog.setMessage(v.getContext().getString(R.string.cms_sure_to_delete));
        // Action 0 makes the yes button the delete path; action 1 makes the no button only
        // dismiss.
        alertDialog.setPositiveButton(v.getContext().getString(R.string.btn_yes),
                new DeleteDialogClickListener(this, 0));
        alertDialog.setNegativeButton(v.getContext().getString(R.string.btn_no),
                new DeleteDialogClickListener(this, 1));

        alertDialog.show();
    }
}
