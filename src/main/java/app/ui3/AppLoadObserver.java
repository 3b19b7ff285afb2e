/*
 * LiveData observer for FingerprintWithdrawalFragment whose behavior is picked by kind. Kind 0
 * passes the value only to NullOnlyCast.m. It shows a progress dialog unless the fragment's
 * skipProgress is set, then submits a BackgroundTask to ThreadPools.singleExecutor. Any other kind
 * treats the value as a message string, dismisses progress and shows the message.
 */
package app.ui3;

import ai.dalnelin.androidsdk.NullOnlyCast;

import androidx.lifecycle.Observer;

import app.tasks.BackgroundTask;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ThreadPools;

public final class AppLoadObserver implements Observer {
    public final int kind;
    public final FingerprintWithdrawalFragment fragment;

    public AppLoadObserver(FingerprintWithdrawalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    NullOnlyCast.m(obj);
                    int i = FingerprintWithdrawalFragment.DEFAULT_KIND;
                    FingerprintWithdrawalFragment fragment = this.fragment;
                    if (!fragment.skipProgress) {
                        DialogUtil.showProgress(fragment.getActivity());
                    }
                    ThreadPools.singleExecutor.submit(new BackgroundTask());
                    return;
                }
            default:
                {
                    // A value that is not a String fails here with a ClassCastException before the
                    // progress dialog is dismissed.
                    String message = (String) obj;
                    DialogUtil.dismissProgress();
                    AppUtil.showMessage(message);
                    return;
                }
        }
    }
}
