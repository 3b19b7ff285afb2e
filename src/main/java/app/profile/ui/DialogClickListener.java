/*
 * Reacts to a dialog button according to the kind code fixed at construction. Kind 0 cancels the
 * dialog and kind 1 only dismisses it. Any other kind shows a progress dialog, queues a
 * profile-status request and a retailer-balance task on a shared executor, and then dismisses. For
 * every kind except 0, nothing happens, not even a dismiss, once the fragment has no activity or
 * that activity is finishing.
 */
package app.profile.ui;

import android.content.DialogInterface;

import app.account.RetailerBalanceTask;
import app.network5.ProfileStatusRequest;

import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ThreadPools;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final MyProfileFragment fragment;
    public final int kind;

    public DialogClickListener(MyProfileFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // cancel() also fires the dialog's cancel listener, which dismiss() in the other
                // branches does not.
                dialog.cancel();
                break;

            case 1: {
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }

                dialog.dismiss();
            }
            break;

            default: {
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }

                DialogUtil.showProgress(fragment.getActivity());
                // Both tasks go to the same executor, and the progress dialog is shown from this
                // thread before each one is queued.
                ThreadPools.singleExecutor.submit(new ProfileStatusRequest());
                DialogUtil.showProgress(fragment.getContext());
                ThreadPools.singleExecutor.submit(new RetailerBalanceTask());

                dialog.dismiss();
            }
            break;
        }
    }
}
