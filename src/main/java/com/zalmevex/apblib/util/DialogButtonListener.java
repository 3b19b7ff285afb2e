/*
 * A dialog click handler whose mode decides between closing the dialog and hiding the button that
 * was pressed.
 */
package com.zalmevex.apblib.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogButtonListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                ((AlertDialog) dialog).getButton(which).setVisibility(View.INVISIBLE);
                break;
        }
    }

}
