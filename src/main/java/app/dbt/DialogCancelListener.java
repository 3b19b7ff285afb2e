package app.dbt;

import android.content.DialogInterface;

import com.zalmevex.apblib.webview.CommonWebViewFragment;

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
        // Types 0 and 1 both cancel the dialog. Other types hand off to the web view fragment.
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            default:
                CommonWebViewFragment.lambda$onRequestPermissionsResult$0(dialogInterface);
                return;
        }
    }
}
