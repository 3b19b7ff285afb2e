/*
 * Routes a button click to a DialogCallback by the action type fixed at construction. Types 1 and
 * 3 report OK with an empty string, while 0, 2 and any other value report cancel. A null callback
 * makes every click do nothing.
 */
package app.dialogs;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int actionType;
    public final DialogCallback listener;

    public DialogButtonClickListener(DialogCallback dialogCallback, int i) {
        this.actionType = i;
        this.listener = dialogCallback;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 2 behave the same, as do 1 and 3, and any unlisted type takes the cancel
        // path.
        switch (this.actionType) {
            case 0:
                if (this.listener != null) {
                    this.listener.onCancelClicked();
                    return;
                }
                return;
            case 1:
                if (this.listener != null) {
                    this.listener.onOkClicked("");
                    return;
                }
                return;
            case 2:
                if (this.listener != null) {
                    this.listener.onCancelClicked();
                    return;
                }
                return;
            case 3:
                if (this.listener != null) {
                    this.listener.onOkClicked("");
                    return;
                }
                return;
            default:
                if (this.listener != null) {
                    this.listener.onCancelClicked();
                    return;
                }
                return;
        }
    }
}
