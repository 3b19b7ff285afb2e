/*
 * Message-dialog listener for UpdateProfileFragment. For kind 0 the first button only dismisses
 * the dialog; for any other kind it finishes the host activity. The second button does nothing.
 */
package app.ui3;

import app.dialog2.MessageDialog;
import app.dialog2.MessageDialogListener;

public final class DialogListener implements MessageDialogListener {
    public final int kind;
    public final UpdateProfileFragment fragment;

    @Override
    public final void onFirstButton(MessageDialog messageDialog) {
        switch (this.kind) {
            case 0:
                messageDialog.dismiss();
                return;
            default:
                // getActivity() is null once the fragment is detached, so this call would then
                // throw.
                this.fragment.getActivity().finish();
                return;
        }
    }

    @Override
    public final void onSecondButton(MessageDialog messageDialog) {
    }

    public DialogListener(UpdateProfileFragment updateProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = updateProfileFragment;
    }
}
