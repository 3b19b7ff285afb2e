package app.dbt;

import android.content.DialogInterface;


public final class DialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public final int type;

    public DialogCancelListener(int i) {
        this.type = i;
    }

    // A dialog's Cancel button: cancels the dialog as type 0 does.
    public DialogCancelListener() {
        this(0);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        onCancel(dialogInterface);
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Every type cancels the dialog; other types do as the web view's permission dialog does.
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
